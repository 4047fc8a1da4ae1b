/*
 * Builds the content of a send button inside a Row. The content depends on
 * almanacState.isSubmitting: while a submission runs, a small spinner appears ahead of a label
 * that reads as in progress; otherwise only the plain send label shows.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class ShareButtonContent(
    private val almanacState: AlmanacUiState,
) {
    @Composable
    operator fun RowScope.invoke() {
        if (almanacState.isSubmitting) {
            // The spinner is 18dp with a 2dp stroke and uses the onPrimary color, so it matches
            // the text drawn on a primary-colored surface.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp,
            )
            // The 8dp gap appears only together with the spinner, so the idle label has no leading
            // space.
            Spacer(Modifier.width(8.dp))
        }
        Text(if (almanacState.isSubmitting) "送信中..." else "送信")
    }
}
