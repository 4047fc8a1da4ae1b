/*
 * Holds one fleet screen's state as read-only values: busy flags, an error text, fetched detail
 * and talk overview, the chosen ship and user.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetDetailResponse
import com.galtafen.app.data.TalkOverviewResponse

/**
 * Every field has a default, so FleetUiState() is an empty idle state that copy can then change.
 */
data class FleetUiState(
    val fleetId: String? = null,
    val isLoading: Boolean = false,
    val isSubmittingTalkAction: Boolean = false,
    val errorMessage: String? = null,
    val detail: FleetDetailResponse? = null,
    val selectedShipId: String? = null,
    val talkOverview: TalkOverviewResponse? = null,
    val currentUserId: Int? = null
)
