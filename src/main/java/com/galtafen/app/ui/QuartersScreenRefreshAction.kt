/*
 * Shows an icon button with a refresh symbol that calls onRefresh when clicked. It is declared on
 * RowScope, so it can only be called inside a row, such as a top app bar's actions slot.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.QuartersScreenRefreshAction(onRefresh: () -> Unit) {
    IconButton(
        onClick = onRefresh,
    ) {
        Icon(Icons.Filled.Refresh, contentDescription = null)
    }
}
