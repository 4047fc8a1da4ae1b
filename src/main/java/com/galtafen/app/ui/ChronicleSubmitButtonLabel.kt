/*
 * Draws the content of the chronicle submit button in a RowScope. The label is fixed, and a small
 * progress spinner comes before it while the salute state reports that a chronicle submission is
 * in progress.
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

internal class ChronicleSubmitButtonLabel(
    private val saluteState: SaluteUiState
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        with(scope) {
            // The spinner and its 10dp spacer appear together or not at all, so the text shifts
            // right only while submitting.
            if (saluteState.isSubmittingChronicle) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier.width(10.dp))
            }
            Text("課題を投稿")
        }
    }
}
