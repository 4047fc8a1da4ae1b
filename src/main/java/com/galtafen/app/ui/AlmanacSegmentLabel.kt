/*
 * Renders an event segment as a one-line, bold, white small label, with arrows showing that the
 * event continues before or after this segment.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal class AlmanacSegmentLabel(
    private val segment: AndroidAlmanacSegment,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = buildString {
                if (segment.continuesBefore) {
                    append("‹ ")
                }
                append(segment.event.title)
                if (segment.continuesAfter) {
                    append(" ›")
                }
            },
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
