/*
 * Icon button for a row that passes each click straight to onRefresh and draws the outlined
 * refresh icon.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.AvatarStudioRefreshButton(
    onRefresh: () -> Unit
) {
    IconButton(
        onClick = onRefresh,
        content = {
            Icon(
                imageVector = Icons.Outlined.Refresh,
                contentDescription = "資料を再読み込み"
            )
        }
    )
}
