/*
 * Refresh icon button composable, called inside a Row, that calls onRefresh on each tap.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class TalkModerationScreenRefreshButton(
    private val onRefresh: () -> Unit,
) {
    @Composable
    operator fun RowScope.invoke() {
        IconButton(
            onClick = {
                onRefresh()
            },
        ) {
            Icon(
                imageVector = Icons.Outlined.Refresh,
                contentDescription = "更新",
            )
        }
    }
}
