/*
 * Refresh icon button for a row, which runs onRefresh when tapped.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.AvatarStudioRefreshAction(onRefresh: () -> Unit) {
    IconButton(onClick = onRefresh) {
        // The content description gives screen readers a reload label, since the icon shows no
        // text.
        Icon(Icons.Default.Refresh, contentDescription = "再読み込み")
    }
}
