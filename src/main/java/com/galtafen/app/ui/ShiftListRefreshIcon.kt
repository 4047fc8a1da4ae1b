/*
 * Draws a refresh icon button, usable only inside a Row, that forwards each click to the caller's
 * onRefresh callback and keeps no state of its own.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ShiftListRefreshIcon(onRefresh: () -> Unit) {
    IconButton(
        onClick = onRefresh,
        content = { Icon(imageVector = Icons.Default.Refresh, contentDescription = "更新") }
    )
}
