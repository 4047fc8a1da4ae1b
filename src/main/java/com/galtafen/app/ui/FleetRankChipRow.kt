/*
 * Draws one filter chip per entry in fleetRankOptions for a single member, marking the chip whose
 * value equals rankDraft and storing a tapped chip's value in the shared drafts map under the
 * member's user id.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.FleetMember

internal class FleetRankChipRow(
    private val rankDraft: String,
    private val memberRankDrafts: MutableState<Map<Int, String>>,
    private val member: FleetMember,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // One chip per rank; picking a chip stores that rank as this member's draft.
        for (option in fleetRankOptions) {
            FilterChip(
                selected = rankDraft == option.value,
                onClick = {
                    memberRankDrafts.value = memberRankDrafts.value + (member.userId to option.value)
                },
                label = { Text(option.label) },
            )
        }
    }
}
