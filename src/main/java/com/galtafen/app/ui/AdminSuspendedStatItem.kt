/*
 * Shows the suspended-user count from the admin state as a stat card with a fixed label and a
 * two-color linear gradient.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal class AdminSuspendedStatItem(
    private val adminState: AdminUiState
) {
    @Composable
    operator fun invoke() {
        AdminStatCard(
            "停止中",
            adminState.stats.suspendedUsers.toString(),
            Brush.linearGradient(listOf(Color(0xFFDB6D8F), Color(0xFF8B355E)))
        )
    }
}
