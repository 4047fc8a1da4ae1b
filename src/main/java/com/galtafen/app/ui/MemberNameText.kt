/*
 * Renders one member's name as a Text composable.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.TalkMemberSummary

private class MemberNameText(
    private val member: TalkMemberSummary,
) {
    @Composable
    operator fun invoke() {
        // A displayName that is empty or only whitespace falls back to username.
        Text(text = member.displayName.ifBlank { member.username })
    }
}
