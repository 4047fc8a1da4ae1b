/*
 * Shows a member's name as chip label text, using displayName with the member's display name and
 * username.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galtafen.app.data.BoardMemberSummary

internal class BoardScreenMemberChipLabel(private val member: BoardMemberSummary) {
    @Composable
    operator fun invoke() {
        Text(displayName(member.displayName, member.username))
    }
}
