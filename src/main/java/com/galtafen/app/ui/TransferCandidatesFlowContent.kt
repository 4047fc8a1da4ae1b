/*
 * Lays out one FilterChip per transfer candidate inside a flow row, marking the chip whose userId
 * equals the selected target id and wiring each click to a SelectTransferTargetAction for that
 * member.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.FleetMember

internal class TransferCandidatesFlowContent(
    private val transferFleetCandidates: List<FleetMember>,
    private val transferFleetTargetUserId: MutableState<Int?>,
    private val transferFleetCrewCode: MutableState<String>
) {
    @Composable
    operator fun FlowRowScope.invoke() {
        // An empty candidate list renders no chips; the remember keys include the member, so each
        // chip keeps its own action across recompositions.
        transferFleetCandidates.forEach { member ->
            FilterChip(
                selected = transferFleetTargetUserId.value == member.userId,
                onClick = remember(transferFleetTargetUserId, member, transferFleetCrewCode) { SelectTransferTargetAction(member, transferFleetTargetUserId, transferFleetCrewCode) },
                label = { TransferCandidateLabel(member)() }
            )
        }
    }
}
