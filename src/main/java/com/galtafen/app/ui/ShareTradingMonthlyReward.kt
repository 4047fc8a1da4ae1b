/*
 * Forwards a monthly reward share, with its recipients, note and suggestion, to the view model for
 * the captured fleet, resolving the ship from the current UI state at call time.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.MonthlyRewardSuggestion
import com.galtafen.app.data.preferredShipId

private class ShareTradingMonthlyReward(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (List<Int>, String, MonthlyRewardSuggestion) -> Unit {
    override fun invoke(
        recipientUserIds: List<Int>,
        note: String,
        suggestion: MonthlyRewardSuggestion
    ) {
        // Resolve the ship from the loaded fleet detail, falling back to the captured ship id.
        val shipId = uiState.value.fleet.detail?.let { detail ->
            preferredShipId(detail, shipId ?: uiState.value.fleet.selectedShipId) ?: shipId
        } ?: shipId
        // Recipients are passed as given, so an empty list or duplicate ids reach the view model
        // unchanged.
        viewModel.shareTradingMonthlyReward(fleetId, shipId, recipientUserIds, note, suggestion)
    }
}
