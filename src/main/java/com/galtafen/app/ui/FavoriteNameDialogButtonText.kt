/*
 * Composable button content that ignores its row scope and shows the stored confirm label as plain
 * text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class FavoriteNameDialogButtonText(
    private val confirmLabel: String,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(confirmLabel)
    }
}
