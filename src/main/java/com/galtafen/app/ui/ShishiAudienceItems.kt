/*
 * Adds the audience section's rows to a lazy list. A generate row always comes first, and an error
 * row follows only when the UI state has a non-blank audience error. After that come either a
 * loading row, while no response exists, or four rows built from the response: a summary title, a
 * summary card, a stats title and a stats card. The date text lives in the caller's MutableState,
 * which the generate row shares with the caller.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShishiAudienceResponse

internal fun LazyListScope.shishiAudienceItems(
    saluteState: SaluteUiState,
    audience: ShishiAudienceResponse?,
    dateState: MutableState<String>,
    onGenerate: (String) -> Unit,
    onOpenCaptainReport: () -> Unit
) {
    item {
        ShishiAudienceGenerateItem(
            dateState = dateState,
            onGenerate = onGenerate,
            saluteState = saluteState,
            onOpenCaptainReport = onOpenCaptainReport
        )
    }
    // isNullOrBlank treats null, empty and whitespace-only messages alike, so none of them add a
    // row; the error row can sit above either the loading row or the result rows.
    if (!saluteState.audienceErrorMessage.isNullOrBlank()) {
        item { ShishiAudienceErrorItem(saluteState) }
    }
    // A null response always shows the loading row, even beside an error row; there is no separate
    // empty state.
    if (audience == null) {
        item { ShishiAudienceLoadingItem() }
    } else {
        item { ShishiAudienceSummaryTitle() }
        item { ShishiAudienceSummaryItem(audience) }
        item { ShishiAudienceStatsTitle() }
        item { ShishiAudienceStatsItem(audience) }
    }
}

@Composable
private fun ShishiAudienceSummaryItem(audience: ShishiAudienceResponse) {
    ExpansionSurfaceCard(
        brush = Brush.horizontalGradient(
            listOf(Color(0xFF2F2512), Color(0xFF1D170D), Color(0xFF0F0D08))
        )
    ) {
        // Joins fleet name, ship name and date with slashes, so fleet A and ship B give "A / B / "
        // followed by the date.
        Text(
            text = "${audience.fleet.name} / ${audience.ship.name} / ${audience.date}",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "生成 " + formatExpansionDate(audience.generatedAt),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = audience.summary,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun ShishiAudienceStatsItem(audience: ShishiAudienceResponse) {
    ExpansionSurfaceCard {
        ExpansionInfoLine("船員数", audience.stats.memberCount.toString())
        ExpansionInfoLine("報告数", audience.stats.reportCount.toString())
        ExpansionInfoLine("報告者数", audience.stats.reporterCount.toString())
        ExpansionInfoLine("未記録", audience.stats.noRecordCount.toString())
        ExpansionInfoLine("対象外", audience.stats.notApplicableCount.toString())
        ExpansionInfoLine("添付のみ", audience.stats.mediaOnlyCount.toString())
        // With no module counts, the gap and the list are skipped, so the card ends at the six
        // fixed info lines.
        if (audience.stats.moduleCounts.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            // Each module adds a line such as "Deck / 3 件" plus a 4dp spacer, so the last entry
            // also leaves 4dp at the card's bottom.
            for (count in audience.stats.moduleCounts) {
                Text(
                    text = "${count.title} / ${count.count} 件",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(Modifier.height(4.dp))
            }
        }
    }
}
