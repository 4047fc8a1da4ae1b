/*
 * Shares a monthly trading reward suggestion with a list of recipient user ids and a note, acting
 * for the ship resolved from current UI state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import com.galtafen.app.data.MonthlyRewardSuggestion
import com.galtafen.app.data.preferredShipId

class ShareTradingMonthlyRewardAction(
    private val shipId: String?,
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val uiState: State<GaltaFenUiState>,
) : (List<Int>, String, MonthlyRewardSuggestion) -> Unit {
    override fun invoke(
        recipientUserIds: List<Int>,
        note: String,
        suggestion: MonthlyRewardSuggestion,
    ) {
        val detail = uiState.value.fleet.detail
        // A null constructor shipId leaves the fleet's selected ship as the preference handed to
        // preferredShipId.
        val actingShipId = detail?.let { preferredShipId(it, shipId ?: uiState.value.fleet.selectedShipId) } ?: shipId
        viewModel.shareTradingMonthlyReward(fleetId, actingShipId, recipientUserIds, note, suggestion)
    }
}
