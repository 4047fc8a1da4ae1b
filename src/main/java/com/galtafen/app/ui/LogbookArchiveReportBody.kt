/*
 * Renders a report's feedback text under a fixed title; as a ColumnScope extension it can only be
 * called inside a Column.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtafen.app.data.CaptainReport

@Composable
internal fun ColumnScope.LogbookArchiveReportBody(report: CaptainReport) {
    Text(
        text = "海賊王シシの査定",
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodyMedium,
    )
    // Empty or whitespace-only feedback becomes a placeholder, so the section never shows blank
    // text.
    val feedback = report.aiFeedback.ifBlank { "未評価" }
    Text(
        text = feedback,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}
