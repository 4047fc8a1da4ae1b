/*
 * Refresh icon button that runs the caller's onRefresh callback on tap, with a content description
 * so screen readers can announce it.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class AdminRefreshButtonContent(
    private val onRefresh: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onRefresh) {
            Icon(imageVector = Icons.Rounded.Refresh, contentDescription = "再読み込み")
        }
    }
}
