/*
 * Draws the ruling block from the principles state: a semibold heading, an 8 dp gap, then the
 * submission feedback in the variant text colour.
 */
package com.galtafen.app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class ShipPrinciplesFeedbackText(
    private val principlesState: ShipPrinciplesUiState
) {
    @Composable
    operator fun invoke() {
        Text(
            text = "今回の裁定",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(8.dp))
        // A null submissionFeedback becomes an empty string, so the heading still appears above a
        // blank body.
        Text(
            text = principlesState.submissionFeedback.orEmpty(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
