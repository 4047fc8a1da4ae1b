/*
 * Shows the late report state's submit message in semibold, primary-colored text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun ColumnScope.LateReportSubmitMessage(lateReportState: LateReportUiState) {
    Text(
        text = lateReportState.submitMessage.orEmpty(),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodyMedium,
    )
}
