/*
 * Renders the admin statistics card for stats.totalUsage, passing the value through
 * formatAdminCost rather than toString, so the card shows that function's formatted text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

private class AdminTotalUsageStatItem(
    private val adminState: AdminUiState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // run makes adminState the receiver, so stats resolves against it.
        adminState.run {
            AdminStatCard(
                label = "総利用料金",
                value = formatAdminCost(stats.totalUsage),
                gradient = Brush.linearGradient(listOf(Color(0xFFE7B36D), Color(0xFF9C6A2B)))
            )
        }
    }
}
