/*
 * Lists every member's plan for today from the snapshot, under an "everyone's plan" title. For
 * each entry it shows a name and status line, then one line per checklist item with finished items
 * tagged. If an entry has no items, it shows a single "not filled in" line instead.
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
import com.galtafen.app.data.BoardSnapshotResponse

@Composable
internal fun ColumnScope.TeamPlanPanelContent(snapshot: BoardSnapshotResponse) {
    Text(
        text = "全員の計画",
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.SemiBold,
    )
    Spacer(Modifier.height(8.dp))
    snapshot.todayPlans.entries.forEach { entry ->
        val name = displayName(entry.displayName, entry.username)
        // isActive picks "working" or "standby", so an inactive entry renders as "name / 待機".
        val status = if (entry.isActive) "稼働中" else "待機"
        Text("$name / $status", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
        if (entry.items.isNotEmpty()) {
            entry.items.forEach { item ->
                Text(
                    text = if (item.done) "・[完了] ${item.text}" else "・${item.text}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        } else {
            Text("未記入", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // Spacing follows each entry, including the last one.
        Spacer(Modifier.height(8.dp))
    }
}
