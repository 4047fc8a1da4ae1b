/*
 * Shows a refresh icon button that calls onRefresh when tapped; because it extends RowScope, it
 * can only be called inside a Row, such as an app bar's actions.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.CouncilRefreshButton(onRefresh: () -> Unit) {
    IconButton(onClick = onRefresh) { Icon(Icons.Outlined.Refresh, "更新") }
}
