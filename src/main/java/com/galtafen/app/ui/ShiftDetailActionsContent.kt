/*
 * Supplies the trailing actions of a shift detail top bar, placed in the caller's row: a text
 * button that calls onOpenSettings, then an icon button that calls onRefresh.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class ShiftDetailActionsContent(
    private val onOpenSettings: () -> Unit,
    private val onRefresh: () -> Unit,
) {
    @Composable
    fun RowScope.invoke() {
        TextButton(onClick = onOpenSettings) {
            ShiftDetailSettingsLabel()
        }
        IconButton(onClick = onRefresh) {
            ShiftDetailRefreshIcon()
        }
    }
}
