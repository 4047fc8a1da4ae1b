/*
 * Shows the total-user count from the admin state as a stat card, converted with plain toString,
 * under a fixed label and gradient.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal class AdminTotalUsersStatItem(
    private val adminState: AdminUiState
) {
    @Composable
    operator fun invoke() {
        AdminStatCard(
            "総ユーザー数",
            adminState.stats.totalUsers.toString(),
            Brush.linearGradient(listOf(Color(0xFF38C6D6), Color(0xFF207A93)))
        )
    }
}
