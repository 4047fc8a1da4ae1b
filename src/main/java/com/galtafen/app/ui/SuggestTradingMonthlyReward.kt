package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.preferredShipId

private class SuggestTradingMonthlyReward(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (String) -> Unit {
    override fun invoke(month: String) {
        // Resolve the ship from the loaded fleet detail, falling back to the captured ship id.
        val shipId = uiState.value.fleet.detail?.let { detail ->
            preferredShipId(detail, shipId ?: uiState.value.fleet.selectedShipId) ?: shipId
        } ?: shipId
        // selectedShipId is only consulted when no ship id was captured, and only through
        // preferredShipId. The month string is forwarded unchanged.
        viewModel.suggestTradingMonthlyReward(fleetId, shipId, month)
    }
}
