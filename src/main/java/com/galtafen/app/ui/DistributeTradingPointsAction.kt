/*
 * Wraps trading-points distribution as a function value that picks the acting ship from live UI
 * state on each call and then forwards recipient, both deltas and reason.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.preferredShipId

class DistributeTradingPointsAction(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (Int, Int, Int, String) -> Unit {
    override fun invoke(
        recipientUserId: Int,
        deltaA: Int,
        deltaB: Int,
        reason: String,
    ) {
        val detail = uiState.value.fleet.detail
        // With fleet detail loaded, the fixed shipId, or else the selected ship, goes to
        // preferredShipId; without detail, shipId is used and may be null.
        val actingShipId = detail?.let { preferredShipId(it, shipId ?: uiState.value.fleet.selectedShipId) } ?: shipId
        viewModel.distributeTradingPoints(fleetId, actingShipId, recipientUserId, deltaA, deltaB, reason)
    }
}
