/*
 * Refresh icon button placed in a row scope. Tapping it calls the supplied refresh callback
 * directly, and its content description gives screen readers a label.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class AlmanacListRefreshButton(
    private val onRefresh: () -> Unit
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        IconButton(onClick = onRefresh) { Icon(imageVector = Icons.Default.Refresh, contentDescription = "更新") }
    }
}
