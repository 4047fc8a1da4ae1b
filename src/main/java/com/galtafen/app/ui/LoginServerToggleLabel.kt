/*
 * Renders the text label of a toggle, picking one of two fixed Japanese strings from a shared
 * Boolean state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class LoginServerToggleLabel(
    private val woodMuted: Color,
    private val showServerSettingsState: MutableState<Boolean>
) {
    /**
     * Reading showServerSettingsState.value here makes the label recompose when the state flips.
     * The text is drawn in woodMuted at 72% alpha.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) = Text(
        text = if (showServerSettingsState.value) "接続先を閉じる" else "接続先を変更する",
        color = woodMuted.copy(alpha = 0.72f),
        style = MaterialTheme.typography.labelSmall
    )
}
