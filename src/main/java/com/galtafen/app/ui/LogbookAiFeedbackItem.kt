/*
 * Renders a report's AI assessment as a card inside a lazy list item: an optional score badge,
 * then the evidence summary, then the feedback text. Each part is shown only when its data is
 * present, so if all three are missing the card is empty.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.DailyReportResponse
import androidx.compose.foundation.lazy.LazyItemScope

class LogbookAiFeedbackItem(
    private val report: DailyReportResponse,
) {
    @Composable
    operator fun invoke(
        `$this$item`: LazyItemScope,
    ) {
        ModuleSurfaceCard {
            // The badge and its spacer appear only when aiScore is non-null, so a null score lets
            // the summary start at the top of the card.
            report.aiScore?.let { score ->
                ModuleBadge(text = "スコア $score", color = Color(0xFFDAA251))
                Spacer(modifier = Modifier.height(8.dp))
            }
            // An empty or whitespace-only summary is skipped together with its spacer.
            if (report.evidenceSummary.isNotBlank()) {
                Text(
                    text = report.evidenceSummary,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            // The feedback is the last element, so it has no trailing spacer.
            if (report.aiFeedback.isNotBlank()) {
                Text(
                    text = report.aiFeedback,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}
