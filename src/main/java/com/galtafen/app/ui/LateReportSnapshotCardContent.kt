/*
 * Lays out a bold headline title and a fixed explanatory line in the enclosing column, with an 8
 * dp gap between them.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.LateReportSnapshotResponse

@Composable
fun ColumnScope.LateReportSnapshotCardContent(snapshot: LateReportSnapshotResponse?) {
    // The combined "fleet / ship" title is used only when both snapshot and ship name are
    // non-null; for example, fleet A and ship B give "A / B". Otherwise the fixed fallback heading
    // is shown.
    val title = snapshot?.ship?.name?.let { "${snapshot.fleet.name} / $it" } ?: "滞船の報告"
    Text(
        text = title,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.headlineSmall,
    )
    Spacer(modifier = Modifier.height(8.dp))
    // This description is static and does not depend on the snapshot.
    Text(
        text = "期限を過ぎた報告を、対象日と遅延理由つきで通常の報告記録へ入れます。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}
