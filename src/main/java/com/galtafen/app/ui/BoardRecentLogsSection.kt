/*
 * Lists the snapshot's recent movement logs inside a panel, one small text line per log, or shows
 * a placeholder message when the list is empty.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BoardSnapshotResponse

@Composable
internal fun BoardRecentLogsSection(
    snapshot: BoardSnapshotResponse,
) {
    BoardPanel {
        if (snapshot.board.recentLogs.isEmpty()) {
            Text(
                text = "最近の移動記録はまだありません。",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } else {
            // Each line joins name, room, formatted start time and formatted duration with " / ".
            // The name comes from displayName, which is given both the display name and the
            // username.
            snapshot.board.recentLogs.forEach { log ->
                Text(
                    text = "${displayName(log.displayName, log.username)} / ${log.roomName} / ${formatBoardDate(log.startTime)} / ${formatMinutes(log.durationMinutes)}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // A 4dp gap follows every entry, including the last, so the panel ends with
                // trailing space.
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}
