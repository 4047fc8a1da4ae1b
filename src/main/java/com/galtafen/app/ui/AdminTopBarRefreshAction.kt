/*
 * Draws an icon-only refresh button for the admin top bar's actions row, and each tap calls
 * onRefresh, so the caller decides what reloading does.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

private class AdminTopBarRefreshAction(
    private val onRefresh: () -> Unit
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        IconButton(onClick = onRefresh) {
            Icon(Icons.Default.Refresh, contentDescription = "再取得")
        }
    }
}
