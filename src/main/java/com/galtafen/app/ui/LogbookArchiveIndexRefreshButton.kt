/*
 * Renders a refresh icon button that calls the supplied callback on click.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class LogbookArchiveIndexRefreshButton(
    private val onRefresh: () -> Unit,
) {
    @Composable
    fun RowScope.Content() {
        IconButton(
            onClick = onRefresh,
            content = { Icon(Icons.Filled.Refresh, contentDescription = null) },
        )
    }
}
