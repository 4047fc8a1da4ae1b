/*
 * Shows a rank option's label for display, while the matching click handler stores option.value
 * instead.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.CrewInvitationRank

internal class CrewInviteRankLabel(
    private val option: CrewInvitationRank,
) {
    @Composable
    operator fun invoke() {
        Text(option.label)
    }
}
