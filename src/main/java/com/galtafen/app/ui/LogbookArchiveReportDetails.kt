/*
 * Shows why a report item could not be reported in detail: a heading in a fixed non-theme color,
 * the stated reason and, when present, the extra work text, stacked in a column with 12dp padding
 * and 6dp gaps.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.CaptainReportItem

@Composable
internal fun LogbookArchiveReportDetails(item: CaptainReportItem) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            text = "詳細報告不可",
            color = Color(0xFFD6A34A),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodySmall,
        )
        // orEmpty turns a null reason into an empty string so ifBlank can substitute the
        // placeholder; null, empty and whitespace-only reasons all give the same fallback.
        val reason = item.detailImpossibleReason.orEmpty().ifBlank { "理由未記入" }
        Text(
            text = reason,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // The labelled line is dropped entirely rather than shown with nothing after its label.
        if (item.workDetail.isNotBlank()) {
            Text(
                text = "補足本文: ${item.workDetail}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
