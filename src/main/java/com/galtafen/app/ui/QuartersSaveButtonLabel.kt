/*
 * Picks the save button's label: a saving-in-progress message while the trading state is
 * submitting, otherwise the save-visibility-scope text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class QuartersSaveButtonLabel(
    private val uiState: GaltaFenUiState,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(if (uiState.trading.isSubmitting) "保存中..." else "公開範囲を保存")
    }
}
