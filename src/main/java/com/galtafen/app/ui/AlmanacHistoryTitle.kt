/*
 * Shows a one-line title that ends in an ellipsis when it is too long.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal class AlmanacHistoryTitle(
    private val calendarTitle: String,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = if (calendarTitle.isBlank()) "航海暦の履歴" else "$calendarTitle / 履歴",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
