/*
 * Renders members currently in TempO.T as member tiles, or a placeholder text when there are none.
 * Each snapshot entry is mapped into a BoardMiniMember before it is drawn.
 */
package com.galtafen.app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.BoardSnapshotResponse

@Composable
internal fun BoardTempotSection(
    snapshot: BoardSnapshotResponse,
) {
    BoardPanel {
        if (snapshot.board.tempOt.isEmpty()) {
            Text(
                text = "現在 TempO.T 中のメンバーはいません。",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } else {
            // The timer text falls back in order. It first uses the remaining time from
            // tempOtActualEnd when that returns non-null, then endText, then a fixed unset label.
            // statusDetail passes null first, so only the rest minutes feed it.
            snapshot.board.tempOt.forEach { tempOt ->
                BoardMemberTile(
                    member = BoardMiniMember(
                        username = tempOt.username,
                        displayName = tempOt.displayName,
                        statusLabel = statusLabel(tempOt.status),
                        statusTone = statusTone(tempOt.status),
                        statusDetail = formatTransferredDuration(null, tempOt.totalRestMinutes),
                        timerValue = tempOtActualEnd(tempOt.actualEnd)?.let(::tempotRemainingText)
                            ?: tempOt.endText
                            ?: "日付未設定",
                        badges = emptyList(),
                    ),
                )
            }
            // This ordering note is a fixed label shown after the tiles. The tiles themselves keep
            // the snapshot's list order here.
            BoardInfoLine("表示順", "終了間近順 / 残り時間が短い順")
        }
    }
}
