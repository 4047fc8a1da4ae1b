/*
 * Renders one captain report item as two texts inside a Column: the room name in medium weight,
 * then a smaller secondary line showing either the work detail or why detail reporting is
 * impossible.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtafen.app.data.CaptainReportItem

@Composable
private fun ColumnScope.CaptainReportItemContent(item: CaptainReportItem) {
    Text(item.roomName, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
    // With detailImpossible set, a null or blank reason falls back to a fixed label; otherwise
    // workDetail is shown as is.
    Text(
        text = if (item.detailImpossible) (item.detailImpossibleReason ?: "").ifBlank { "詳細報告不可" } else item.workDetail,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}
