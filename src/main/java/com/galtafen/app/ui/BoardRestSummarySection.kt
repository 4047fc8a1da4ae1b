/*
 * Shows per-member rest totals from the snapshot as label/value lines in a panel, or a placeholder
 * when the summary is empty.
 */
package com.galtafen.app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.BoardSnapshotResponse

@Composable
internal fun BoardRestSummarySection(
    snapshot: BoardSnapshotResponse,
) {
    BoardPanel {
        if (snapshot.board.restSummary.isEmpty()) {
            Text(
                text = "休憩集計はまだありません。",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } else {
            // There is one info line per entry, in list order. The label is the name resolved from
            // display name and username, and the value is restMinutes passed through
            // formatMinutes.
            snapshot.board.restSummary.forEach { rest ->
                BoardInfoLine(
                    label = displayName(rest.displayName, rest.username),
                    value = formatMinutes(rest.restMinutes),
                )
            }
        }
    }
}
