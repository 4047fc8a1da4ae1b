/*
 * A composable header for the talk screen: a one-line, ellipsized title above an optional muted
 * subtitle line.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.galtafen.app.data.TalkRoomDetail

@Composable
private fun TalkScreenHeader(detail: TalkRoomDetail?) {
    Column {
        // Falls back to a fixed title when the detail or its room is null.
        Text(detail?.room?.let { displayTitle(it) } ?: "談話室", maxLines = 1, overflow = TextOverflow.Ellipsis)
        // Member subtitles, joined with slashes, are used only when the room preview is null.
        val subtitle = detail?.room?.lastMessagePreview ?: detail?.members?.joinToString(" / ") { it.subtitleOf() }
        if (!subtitle.isNullOrBlank()) {
            Text(
                subtitle,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
