/*
 * Shows total usage from the admin state as a stat card; unlike the count cards, the value goes
 * through formatAdminCost instead of toString.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal class AdminTotalCostStatItem(
    private val adminState: AdminUiState
) {
    @Composable
    operator fun invoke() {
        AdminStatCard(
            "総利用料金",
            formatAdminCost(adminState.stats.totalUsage),
            Brush.linearGradient(listOf(Color(0xFFE7B36D), Color(0xFF9C6A2B)))
        )
    }
}
