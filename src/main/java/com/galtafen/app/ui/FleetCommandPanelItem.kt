package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.FleetMember

/**
 * The same state holders are passed straight through, so the content's writes reach the caller.
 */
@Composable
internal fun FleetCommandPanelItem(
    currentAdmiralName: String,
    transferFleetCandidates: List<FleetMember>,
    transferFleetCrewCode: MutableState<String>,
    transferFleetTargetUserId: MutableState<Int?>,
    commandState: FleetCommandUiState,
    onTransferFleetCommand: (Int?, String) -> Unit,
) {
    CommandPanel {
        CommandPanelContent(
            currentAdmiralName = currentAdmiralName,
            transferFleetCandidates = transferFleetCandidates,
            transferFleetCrewCode = transferFleetCrewCode,
            transferFleetTargetUserId = transferFleetTargetUserId,
            commandState = commandState,
            onTransferFleetCommand = onTransferFleetCommand,
        )
    }
}
