/*
 * Shows a talk room header as two stacked single-line texts: a title and an optional muted
 * subtitle. Both read from a nullable TalkRoomDetail, so a null detail still renders, with a fixed
 * fallback title and no subtitle.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextOverflow
import com.galtafen.app.data.TalkRoomDetail

@Composable
fun TalkHeaderContent(detail: TalkRoomDetail?) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = detail?.room?.displayTitle() ?: "談話室",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Prefer the last message preview; otherwise list the members.
        (detail?.room?.lastMessagePreview ?: detail?.members?.joinToString(" / ") { it.subtitle() })?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
