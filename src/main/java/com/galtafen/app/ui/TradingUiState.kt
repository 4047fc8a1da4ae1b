/*
 * Holds the trading screen's state as one immutable value; every field defaults to null or false,
 * so TradingUiState() means idle with nothing loaded.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.EconomySnapshotResponse
import com.galtafen.app.data.MonthlyRewardSuggestion

data class TradingUiState(
    val fleetId: String? = null,
    val shipId: String? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val snapshot: EconomySnapshotResponse? = null,
    val rewardSuggestion: MonthlyRewardSuggestion? = null,
)
