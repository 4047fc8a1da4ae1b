/*
 * Sends rows of trading rate inputs to the view model as an update, acting for the ship resolved
 * from UI state when invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.UpdateRateInputRow
import com.galtafen.app.data.preferredShipId

class UpdateTradingRateInputsAction(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (List<UpdateRateInputRow>) -> Unit {
    override fun invoke(inputs: List<UpdateRateInputRow>) {
        val detail = uiState.value.fleet.detail
        // The rows are forwarded as given, including an empty list.
        val actingShipId = detail?.let { preferredShipId(it, shipId ?: uiState.value.fleet.selectedShipId) } ?: shipId
        viewModel.updateTradingRateInputs(fleetId, actingShipId, inputs)
    }
}
