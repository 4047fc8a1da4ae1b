/*
 * Draws one fleet member's row: name, username and rank label, then management controls gated by
 * the viewer's permissions in the fleet detail. Rank edits go through FleetRankChipRow into the
 * shared memberRankDrafts map, while rankDraft is the value the save action sends with the member
 * to onUpdateMemberRank. invoke adds its children without a wrapping layout, so they stack in
 * whatever container the caller invokes it from.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.FleetDetailResponse
import com.galtafen.app.data.FleetMember

internal class MemberRowContent(
    private val member: FleetMember,
    private val detail: FleetDetailResponse,
    private val rankDraft: String,
    private val memberRankDrafts: MutableState<Map<Int, String>>,
    private val commandState: FleetCommandUiState,
    private val onUpdateMemberRank: (Int, String) -> Unit,
    private val onRemoveFleetMember: (Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
            Text(
                text = commandDisplayName(member.displayName, member.username),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "${member.username} / ${member.rankLabel}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // Everything below appears only when the viewer can manage crew; otherwise the row is
            // just the two text lines above.
            if (detail.viewer.canManageCrew) {
                Spacer(modifier = Modifier.height(10.dp))
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The chip row is built as an object and then applied to this FlowRow's scope
                    // through (this), so its chips wrap inside this FlowRow.
                    FleetRankChipRow(
                        rankDraft = rankDraft,
                        memberRankDrafts = memberRankDrafts,
                        member = member,
                    )(this)
                }
                Spacer(modifier = Modifier.height(10.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    // Both action buttons are disabled while commandState.isSubmitting is true, so
                    // neither can be pressed during a submission in progress.
                    Button(
                        onClick = FleetRankSaveAction(onUpdateMemberRank, member, rankDraft),
                        modifier = Modifier.weight(1f),
                        enabled = !commandState.isSubmitting,
                        content = { Text("階級を更新") },
                    )
                    // Removal needs canManageFleet on top of canManageCrew; with crew rights
                    // alone, the update button is the only child and its weight gives it the full
                    // row width.
                    if (detail.viewer.canManageFleet) {
                        TextButton(
                            onClick = FleetRemoveMemberAction(onRemoveFleetMember, member),
                            modifier = Modifier.weight(1f),
                            enabled = !commandState.isSubmitting,
                            content = { Text("除名") },
                        )
                    }
                }
            }
    }
}
