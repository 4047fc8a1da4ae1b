/*
 * Sets the trading rate mode and an optional linked rate through the view model, acting for the
 * ship resolved from UI state at call time.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.preferredShipId

class SetTradingRateModeAction(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (String, Double?) -> Unit {
    override fun invoke(mode: String, linkedRate: Double?) {
        val detail = uiState.value.fleet.detail
        val actingShipId =
            detail?.let { preferredShipId(it, shipId ?: uiState.value.fleet.selectedShipId) }
                ?: shipId
        // linkedRate is passed through unchanged, null included.
        viewModel.setTradingRateMode(fleetId, actingShipId, mode, linkedRate)
    }
}
