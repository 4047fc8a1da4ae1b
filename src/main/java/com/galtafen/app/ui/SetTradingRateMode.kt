package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.preferredShipId

private class SetTradingRateMode(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (String, Double?) -> Unit {
    override fun invoke(
        mode: String,
        editedThirdRate: Double?
    ) {
        // Resolve the ship from the loaded fleet detail, falling back to the captured ship id.
        val shipId = uiState.value.fleet.detail?.let { detail ->
            preferredShipId(detail, shipId ?: uiState.value.fleet.selectedShipId) ?: shipId
        } ?: shipId
        // The ship is resolved on every call, not at construction. A null editedThirdRate is
        // passed through as null, and shipId may also be null.
        viewModel.setTradingRateMode(fleetId, shipId, mode, editedThirdRate)
    }
}
