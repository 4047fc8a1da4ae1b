/*
 * Renders one lazy-list card with a title built from the snapshot's fleet and ship names, a fixed
 * description and a wrapping row of filter chips, one per section key. The class keeps no state of
 * its own: the section, recipient-filter and month holders and the onRefresh callback all come
 * from the caller. A chip shows as selected by comparing readSection(sectionState) with its key.
 * Each chip's click handler is a SaluteChipClick built from the same states and callback.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.SaluteSnapshotResponse

/**
 * Since the card reads the caller's MutableState holders, a change to sectionState from anywhere
 * recomposes this card and moves the chip highlight.
 */
internal class SaluteItemContent(
    private val snapshot: SaluteSnapshotResponse?,
    private val sectionState: MutableState<String>,
    private val onRefresh: (String?, String?, String) -> Unit,
    private val toUserFilterState: MutableState<String>,
    private val monthState: MutableState<String>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ExpansionSurfaceCard(
            brush = Brush.horizontalGradient(
                listOf(Color(0xFF43292A), Color(0xFF251517), Color(0xFF140D0F)),
            ),
        ) {
            // The snapshot.fleet access needs no safe call because a non-null ship name implies a
            // non-null snapshot. With fleet "North" and ship "Kite" the title is "North / Kite".
            // Without a ship name it is only the fleet name, and with no snapshot it is the fixed
            // fallback string.
            Text(
                text = snapshot?.ship?.name?.let { shipName -> "${snapshot.fleet.name} / $shipName" }
                    ?: snapshot?.fleet?.name
                    ?: "港の記録",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Bravissimo と各報告の提出状況、音声の送信、ShiShi への謁見をまとめて扱います。",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Section key paired with its chip label.
            val sections = listOf(
                "hub" to "総覧",
                "bravissimo" to "Bravissimo",
                "impressions" to "感想",
                "special-reports" to "特報",
                "training-reports" to "鍛錬",
                "tavern" to "酒場",
            )
            // The chips wrap onto new lines when the width runs out, with 8dp gaps in both
            // directions.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                sections.forEach { (section, label) ->
                    FilterChip(
                        selected = readSection(sectionState) == section,
                        onClick = remember(sectionState, section, onRefresh, toUserFilterState, monthState) {
                            SaluteChipClick(section, onRefresh, sectionState, toUserFilterState, monthState)
                        },
                        label = { FilterChipLabel(label) },
                    )
                }
            }
        }
    }
}
