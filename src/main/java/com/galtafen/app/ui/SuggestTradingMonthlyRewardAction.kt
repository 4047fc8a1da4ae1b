/*
 * Asks the view model to suggest a monthly trading reward for the given month, acting for the ship
 * resolved from current UI state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.preferredShipId

class SuggestTradingMonthlyRewardAction(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (String) -> Unit {
    override fun invoke(month: String) {
        val detail = uiState.value.fleet.detail
        // With no fleet detail loaded, the constructor's shipId is used directly.
        val actingShipId = detail?.let { preferredShipId(it, shipId ?: uiState.value.fleet.selectedShipId) } ?: shipId
        viewModel.suggestTradingMonthlyReward(fleetId, actingShipId, month)
    }
}
