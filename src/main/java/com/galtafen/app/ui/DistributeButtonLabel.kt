/*
 * Renders the distribute button's text inside the row scope, choosing one of two fixed labels by
 * whether trading is submitting.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class DistributeButtonLabel(
    private val uiState: GaltaFenUiState,
) {
    @Composable
    operator fun invoke(scope: RowScope): Unit = with(scope) {
        Text(if (uiState.trading.isSubmitting) "\u914d\u5206\u4e2d..." else "\u914d\u5206\u3092\u5b9f\u884c")
    }
}
