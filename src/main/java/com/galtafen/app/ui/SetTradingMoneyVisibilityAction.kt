/*
 * Forwards a trading money-visibility scope to the view model, acting for the ship resolved from
 * current UI state at the moment of the call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.preferredShipId

class SetTradingMoneyVisibilityAction(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (String) -> Unit {
    override fun invoke(scope: String) {
        val detail = uiState.value.fleet.detail
        // Without loaded fleet detail, the constructor's shipId is used as is.
        val actingShipId = detail?.let { preferredShipId(it, shipId ?: uiState.value.fleet.selectedShipId) } ?: shipId
        viewModel.setTradingMoneyVisibility(fleetId, actingShipId, scope)
    }
}
