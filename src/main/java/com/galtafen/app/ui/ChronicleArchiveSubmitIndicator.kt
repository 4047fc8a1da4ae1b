/*
 * Draws the content of a submit button. While the salute state reports a chronicle submission in
 * progress, the label is preceded by a small spinner and a 10 dp gap.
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

    class ChronicleArchiveSubmitIndicator(
        private val saluteState: SaluteUiState,
) {
    @Composable
    fun RowScope.Content() {
        // When no submission is running, only the label is drawn, so the row's content narrows by
        // the spinner and spacer.
        if (saluteState.isSubmittingChronicle) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp,
            )
            Spacer(Modifier.width(10.dp))
        }
        Text("資料を提供")
    }
}
