/*
 * Turns a four-argument callback into a trading-points distribution request, choosing the ship
 * from the current UI state on each call rather than when the object is built.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.preferredShipId

private class DistributeTradingPoints(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (Int, Int, Int, String) -> Unit {
    override fun invoke(
        pointsA: Int,
        pointsB: Int,
        pointsC: Int,
        reason: String
    ) {
        // Resolve the ship from the loaded fleet detail, falling back to the captured ship id.
        val shipId = uiState.value.fleet.detail?.let { detail ->
            preferredShipId(detail, shipId ?: uiState.value.fleet.selectedShipId) ?: shipId
        } ?: shipId
        // The resolved id can still be null when the captured id is null and the detail yields no
        // preferred ship.
        viewModel.distributeTradingPoints(fleetId, shipId, pointsA, pointsB, pointsC, reason)
    }
}
