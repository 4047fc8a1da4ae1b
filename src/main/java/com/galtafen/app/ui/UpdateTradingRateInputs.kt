package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.UpdateRateInputRow
import com.galtafen.app.data.preferredShipId

private class UpdateTradingRateInputs(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (List<UpdateRateInputRow>) -> Unit {
    override fun invoke(inputs: List<UpdateRateInputRow>) {
        // Resolve the ship from the loaded fleet detail, falling back to the captured ship id.
        val shipId = uiState.value.fleet.detail?.let { detail ->
            preferredShipId(detail, shipId ?: uiState.value.fleet.selectedShipId) ?: shipId
        } ?: shipId
        // The ship is resolved again on every call from current state. The inputs list is
        // forwarded as given, including when empty, and shipId may still be null.
        viewModel.updateTradingRateInputs(fleetId, shipId, inputs)
    }
}
