/*
 * Composable with a RowScope receiver that draws a rounded refresh icon button, so it can only be
 * called inside a row scope.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal class RefreshIconLambda(
    private val onRefresh: () -> Unit,
) {
    @Composable
    fun RowScope.Content() {
        // Each tap calls onRefresh exactly as it was passed in.
        IconButton(onClick = onRefresh) {
            Icon(Icons.Rounded.Refresh, contentDescription = null)
        }
    }
}
