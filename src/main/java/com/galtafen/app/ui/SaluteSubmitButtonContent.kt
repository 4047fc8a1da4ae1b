/*
 * Draws the inside of the submit button from saluteState.isSubmitting, the same flag the card uses
 * to disable the button while a submission runs.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SaluteSubmitButtonContent(
    private val saluteState: SaluteUiState,
) {
    @Composable
    operator fun invoke() {
        // Shows a small spinner in front of the label while the submission is running
        if (saluteState.isSubmitting) {
            // The spinner is drawn in onPrimary, the content colour a filled Material3 Button uses
            // by default, so it matches the label.
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp,
            )
            // The gap is added only together with the spinner, so the idle label has no leading
            // space.
            Spacer(modifier = Modifier.width(10.dp))
        }

        Text(
            text = "港の記録を送信",
        )
    }
}
