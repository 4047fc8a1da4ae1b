/*
 * Adds a refresh icon button that invokes onRefresh when tapped. As a RowScope extension, it can
 * only be called inside a row.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun RowScope.LateReportRefreshAction(onRefresh: () -> Unit) {
    IconButton(onClick = onRefresh) {
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = "更新",
        )
    }
}
