/*
 * Shows the active-token count from the admin state as a stat card with a fixed label and a
 * two-color linear gradient.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal class AdminActiveTokensStatItem(
    private val adminState: AdminUiState
) {
    @Composable
    operator fun invoke() {
        AdminStatCard(
            "有効トークン",
            adminState.stats.activeTokens.toString(),
            Brush.linearGradient(listOf(Color(0xFF7FC76A), Color(0xFF3B7C43)))
        )
    }
}
