/*
 * Composable that shows a fleet member's display name, and falls back to the username when the
 * display name is blank or only whitespace.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galtafen.app.data.WarningFleetMember

internal class WarningMemberNameText(
    private val member: WarningFleetMember,
) {
    @Composable
    operator fun invoke() {
        Text(member.displayName.ifBlank { member.username })
    }
}
