/*
 * Builds the top bar's action row: a text button that calls onOpenArchive and an icon button that
 * calls onRefresh. Both callbacks come from the constructor, so this class only forwards taps.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class BoardScreenTopBarActions(
    private val onOpenArchive: () -> Unit,
    private val onRefresh: () -> Unit,
) {
    @Composable
    operator fun invoke(topAppBar: RowScope) {
        with(topAppBar) {
            TextButton(
                onClick = onOpenArchive,
            ) {
                Text("アーカイブ")
            }
            IconButton(onClick = onRefresh) {
                // A null contentDescription marks the icon as decorative for accessibility.
                Icon(Icons.Filled.Refresh, contentDescription = null)
            }
        }
    }
}
