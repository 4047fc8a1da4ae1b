/*
 * A composable callable that shows a member's displayName, or the username when the display name
 * is blank or whitespace-only.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galtafen.app.data.EconomyCaptainMember

private class CaptainMemberNameText(
    private val member: EconomyCaptainMember
) {
    @Composable
    operator fun invoke() {
        Text(member.displayName.ifBlank { member.username })
    }
}
