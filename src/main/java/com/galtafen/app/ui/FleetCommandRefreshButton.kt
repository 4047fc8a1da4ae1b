/*
 * Wraps a refresh callback as a composable icon button with the filled refresh icon, taking a
 * RowScope so it can be called from a Row-scoped slot.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class FleetCommandRefreshButton(
    private val onRefresh: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Each tap calls onRefresh directly, with no guard against repeated taps.
        IconButton(onClick = onRefresh) {
            Icon(Icons.Filled.Refresh, contentDescription = null)
        }
    }
}
