package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class ShiftDetailActionsContent(
    private val onOpenSettings: () -> Unit,
    private val onRefresh: () -> Unit,
) {
    @Composable
    fun RowScope.invoke() {
        TextButton(onClick = onOpenSettings) {
            Text("設定")
        }
        IconButton(onClick = onRefresh) {
            Icon(imageVector = Icons.Default.Refresh, contentDescription = "更新")
        }
    }
}
