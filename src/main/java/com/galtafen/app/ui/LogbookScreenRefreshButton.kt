/*
 * Refresh icon button for a Row, such as a top bar's actions, that forwards taps to onRefresh and
 * carries a content description for accessibility.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.LogbookScreenRefreshButton(onRefresh: () -> Unit) {
    IconButton(onClick = onRefresh) {
        Icon(Icons.Filled.Refresh, contentDescription = "更新")
    }
}
