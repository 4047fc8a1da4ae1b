/*
 * Draws a refresh icon button that calls onRefresh when tapped. It takes a RowScope, so it is
 * called from inside row content.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class BoardArchiveUserRefreshAction(
    private val onRefresh: () -> Unit,
) {
    /**
     * Operator invoke lets callers draw the instance by calling it with the enclosing row's scope.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        IconButton(onClick = onRefresh) {
            Icon(Icons.Filled.Refresh, contentDescription = null, modifier = Modifier.size(24.dp))
        }
    }
}
