/*
 * Renders one admin statistics card for stats.suspendedUsers, shown as its raw toString text, and
 * is called from inside a lazy list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

private class AdminSuspendedUsersStatItem(
    private val adminState: AdminUiState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // run makes adminState the receiver, so stats resolves against it.
        adminState.run {
            AdminStatCard(
                label = "停止中",
                value = stats.suspendedUsers.toString(),
                gradient = Brush.linearGradient(listOf(Color(0xFFDB6D8F), Color(0xFF8B355E)))
            )
        }
    }
}
