/*
 * Renders a snapshot's handovers into a column. It shows a header, then an optional chip row of
 * previous-duty members. Each handover entry then gets a label line, its items or a placeholder,
 * and its target labels. It reads only the snapshot passed to the constructor and keeps no state,
 * so each composition draws whatever that snapshot holds.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.BoardSnapshotResponse

internal class BoardScreenBoardPanel(private val snapshot: BoardSnapshotResponse) {
    @Composable
    operator fun invoke(boardPanel: ColumnScope) {
        with(boardPanel) {
            Text(
                "乗組員の申し送り",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The previous-duty subheader, the chips and the trailing 10dp gap appear together
            // only when the member list is non-empty. An empty list therefore leaves no blank
            // block.
            if (snapshot.handovers.previousDutyMembers.isNotEmpty()) {
                Text(
                    "前直の当番",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleSmall,
                )
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = { BoardScreenPreviousDutyChips(snapshot)(this) },
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
            snapshot.handovers.entries.forEach { handover ->
                val label = buildString {
                    append(displayName(handover.displayName, handover.username))
                    if (handover.unread) append(" / 未読")
                    // A null or blank updatedAt is skipped, so formatBoardDate only ever receives
                    // a non-blank value.
                    if (!handover.updatedAt.isNullOrBlank()) {
                        append(" / ${formatBoardDate(handover.updatedAt)}")
                    }
                }
                Text(
                    label,
                    color = if (handover.unread) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleSmall,
                )
                if (handover.items.isEmpty()) {
                    Text(
                        "申し送りなし",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                } else {
                    handover.items.forEach { item ->
                        Text(
                            "・${item.text}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // Targets are joined with " / " after the prefix, and the whole line is omitted
                // when there are none.
                if (handover.targetLabels.isNotEmpty()) {
                    Text(
                        "宛先: ${handover.targetLabels.joinToString(" / ")}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
