/*
 * Composable that draws a caller-supplied severity label as bold labelSmall text in the given
 * color, padded 7dp horizontally and 2dp vertically.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Declared private, so it can be used only from within this file.
 */
private class NotificationCardSeverityLabel(
    private val severityLabel: String,
    private val severityColor: Color,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = severityLabel,
            color = severityColor,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 7.dp, vertical = 2.dp),
        )
    }
}
