/*
 * Shows "保存中..." while trading is submitting, otherwise the save caption.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.SaveButtonLabel(
    uiState: GaltaFenUiState,
) {
        Text(if (uiState.trading.isSubmitting) "保存中..." else "平均（基本）給与を保存")
}
