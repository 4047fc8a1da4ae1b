/*
 * Renders pre-grouped moderation reports as a vertical stack of cards, each headed by its label
 * and a count badge. The caller supplies pairs of a label and its reports. Groups and the reports
 * inside them are rendered in the order given, with no sorting or filtering here. Each report
 * becomes a TalkModerationReportCard that gets the server URL from the shared UI state and the
 * caller's onOpenTalk callback, so what happens on a tap is decided outside this function.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.TalkModerationReport

// Item content of the moderation list: one card per report category.
@Composable
internal fun LazyItemScope.TalkModerationGroupedReports(
    groupedReports: List<Pair<String, List<TalkModerationReport>>>,
    uiState: GaltaFenUiState,
    onOpenTalk: (String, String?) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Destructures each pair into the header label and its reports; an empty groupedReports
        // list leaves the Column empty.
        groupedReports.forEach { (label, items) ->
            ExpansionSurfaceCard {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        label,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The badge colour comes only from the first report's category, so later
                    // reports in the group never change it; an empty group passes an empty string
                    // to talkModerationCategoryColor.
                    val accent = talkModerationCategoryColor(items.firstOrNull()?.category.orEmpty())
                    // A 999.dp corner radius is larger than half the badge height, so the ends
                    // round fully into a pill, tinted at 18% of the accent.
                    Surface(
                        color = accent.copy(alpha = 0.18f),
                        shape = RoundedCornerShape(999.dp),
                    ) {
                        Text(
                            text = items.size.toString(),
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                            style = MaterialTheme.typography.labelMedium,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // One card per report, so the badge count always equals the number of cards
                    // rendered below it.
                    items.forEach { report ->
                        TalkModerationReportCard(
                            serverUrl = uiState.serverUrl,
                            report = report,
                            onOpenTalk = onOpenTalk,
                        )
                    }
                }
            }
        }
    }
}
