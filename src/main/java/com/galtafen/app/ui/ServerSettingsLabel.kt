/*
 * Renders the small label for the server-settings toggle, switching between two texts as
 * showServerSettings changes.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class ServerSettingsLabel(
    private val woodMuted: Color,
    private val showServerSettings: MutableState<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = if (showServerSettings.value) "接続先を閉じる" else "接続先を変更する",
            color = woodMuted.copy(alpha = 0.72f),
            style = MaterialTheme.typography.labelSmall
        )
    }

}
