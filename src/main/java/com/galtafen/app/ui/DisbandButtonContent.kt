/*
 * Draws the label of the disband button. While commandState reports a submission in progress, a
 * small white spinner and a gap are drawn before the label.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class DisbandButtonContent(
    private val commandState: FleetCommandUiState,
) {
    @Composable
    operator fun invoke() {
        // The spinner and the spacer appear together, so the label moves right by 26dp (18 + 8)
        // only while submitting.
        if (commandState.isSubmitting) {
            CircularProgressIndicator(
                modifier = Modifier.width(18.dp),
                strokeWidth = 2.dp,
                color = Color.White,
            )
            Spacer(Modifier.width(8.dp))
        }
        Text("本当に解体する")
    }
}
