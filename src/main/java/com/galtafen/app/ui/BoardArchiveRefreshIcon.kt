/*
 * Shows a refresh icon button that runs the caller's onRefresh callback when clicked, with a
 * Japanese content description for accessibility services.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun BoardArchiveRefreshIcon(onRefresh: () -> Unit) {
    IconButton(onClick = onRefresh) {
        Icon(Icons.Outlined.Refresh, contentDescription = "再読み込み")
    }
}
