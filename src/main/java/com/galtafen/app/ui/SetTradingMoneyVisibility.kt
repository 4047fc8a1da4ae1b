package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.preferredShipId

private class SetTradingMoneyVisibility(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (String) -> Unit {
    override fun invoke(scope: String) {
        // Resolve the ship from the loaded fleet detail, falling back to the captured ship id.
        val shipId = uiState.value.fleet.detail?.let { detail ->
            preferredShipId(detail, shipId ?: uiState.value.fleet.selectedShipId) ?: shipId
        } ?: shipId
        // uiState is read at call time, so the latest fleet detail applies. selectedShipId is only
        // a candidate and never the final fallback, so shipId can stay null.
        viewModel.setTradingMoneyVisibility(fleetId, shipId, scope)
    }
}
