/*
 * Renders the evidence-image section of a logbook item card inside the caller's Column: a heading,
 * help text, an add button, and the locally selected files still waiting to be sent. It holds no
 * state of its own. The caller owns the pending list and the busy flag, and does the adding and
 * removing through the two callbacks.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.DailyReportItem

@Composable
internal fun ColumnScope.LogbookItemCardEvidenceContent(
    item: DailyReportItem,
    isBusy: Boolean,
    pendingFiles: List<PendingLocalUploadSelection>,
    onAddEvidence: () -> Unit,
    onRemovePendingEvidence: (Int) -> Unit
) {
    Text("証跡画像", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold)
    Text(
        "この業務の作業結果や作業中の状況がわかる画像を添付できます。海賊王シシが確認して加算対象を判定します。",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
    Spacer(Modifier.height(10.dp))
    // Disabled while busy or once submitted plus pending images reach six. For example, 4
    // submitted and 2 pending make 6 and disable it, while 4 and 1 make 5 and leave it enabled.
    Button(onClick = onAddEvidence, enabled = !isBusy && (item.evidenceImages.size + pendingFiles.size) < 6) {
        AddEvidenceButtonLabel(item, pendingFiles)
    }
    // Nothing below is emitted when no files are pending, so no extra spacer gap appears.
    if (pendingFiles.isNotEmpty()) {
        Spacer(Modifier.height(10.dp))
        Text("送信待ち ${pendingFiles.size} 件", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        pendingFiles.forEachIndexed { index, selection ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${selection.displayName} / ${formatBinarySize(selection.sizeBytes)}",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Removal is by position in pendingFiles, so the caller must drop the element at
                // that index of the same list. These buttons lock while busy.
                TextButton(
                    onClick = { onRemovePendingEvidence(index) },
                    enabled = !isBusy
                ) {
                    Text("取消")
                }
            }
        }
    }
}
