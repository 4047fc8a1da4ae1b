/*
 * Shows a status string as small label text with fixed padding, using a hard-coded colour rather
 * than one from the theme.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BridgeAccessCardStatusLabel(statusLabel: String) {
    Text(
        text = statusLabel,
        color = Color(0xFF5E4633),
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)
    )
}
