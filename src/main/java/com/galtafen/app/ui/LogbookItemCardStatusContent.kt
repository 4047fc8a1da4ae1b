/*
 * Shows the server-side state of a logbook item's evidence: how many images were submitted, any
 * approved coin bonus, summary text and a review summary row. When images exist, it adds a gallery
 * that receives serverUrl.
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

import com.galtafen.app.data.DailyReportItem

@Composable
private fun ColumnScope.LogbookItemCardStatusContent(
    item: DailyReportItem,
    serverUrl: String
) {
    Text("提出済み証跡 ${item.evidenceImages.size} 件", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold)
    // The bonus line appears only for a positive count; zero or a negative value hides it.
    if (item.evidenceBonusCoins > 0) {
        Text("承認加算: 幸運の金貨 +${item.evidenceBonusCoins}", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    // A blank or whitespace-only summary is skipped rather than drawn as an empty line.
    if (item.evidenceSummary.isNotBlank()) {
        Text(item.evidenceSummary, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    EvidenceSummaryRow(item.evidenceReviews)
    if (item.evidenceImages.isNotEmpty()) {
        Spacer(Modifier.height(10.dp))
        EvidenceImageGallery(item.evidenceImages, item.evidenceReviews, serverUrl)
    }
}
