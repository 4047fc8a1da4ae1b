/*
 * Lists the archive's recent24Hours entries inside a caller's Column, or shows a single muted
 * notice when that list is empty.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BoardArchiveIndexResponse

@Composable
internal fun ColumnScope.BoardArchiveRecentContent(
    archive: BoardArchiveIndexResponse,
) {
    // An empty list shows the fixed no-records message instead of rows, so the section is never
    // blank.
    if (archive.recent24Hours.isEmpty()) {
        Text(
            "直近24時間の記録はありません。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    } else {
        // Each entry becomes one slash-separated line of name, room name, start time and duration,
        // followed by a 4 dp spacer, so n entries give n lines and n spacers.
        archive.recent24Hours.forEach { dto ->
            Text(
                "${displayName(dto.displayName, dto.username)} / ${dto.roomName} / ${formatBoardDate(dto.startTime)} / ${formatMinutes(dto.durationMinutes)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(4.dp))
        }
    }
}
