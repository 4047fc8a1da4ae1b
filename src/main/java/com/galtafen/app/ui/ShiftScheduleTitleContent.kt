/*
 * Draws a compact schedule heading: a fixed prefix, two spaces and the given title, in small
 * semibold text with fixed padding.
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

internal class ShiftScheduleTitleContent(
    private val title: String,
) {
    @Composable
    operator fun invoke() {
        // The title is inserted as it is, so an empty title still shows the prefix. The colour is
        // a fixed value, while the typography comes from the theme.
        Text(
            "予定  $title",
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF5D4037),
        )
    }
}
