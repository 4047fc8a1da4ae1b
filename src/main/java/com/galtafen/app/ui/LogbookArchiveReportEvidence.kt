/*
 * Renders the evidence section for one report item inside the caller's Column: a title, an
 * optional summary text, the review summary row and, when images exist, a gallery; being private,
 * it is only reachable from this file.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtafen.app.data.CaptainReportItem

@Composable
private fun ColumnScope.LogbookArchiveReportEvidence(
    item: CaptainReportItem,
    serverUrl: String,
) {
    Text(
        text = "証跡画像",
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodyMedium,
    )
    if (item.evidenceSummary.isNotBlank()) {
        Text(
            text = item.evidenceSummary,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    // The summary row is emitted even when there are no images, and the gallery receives the same
    // reviews list together with the images and serverUrl.
    EvidenceSummaryRow(reviews = item.evidenceReviews)
    if (item.evidenceImages.isNotEmpty()) {
        EvidenceImageGallery(
            images = item.evidenceImages,
            reviews = item.evidenceReviews,
            serverUrl = serverUrl,
        )
    }
}
