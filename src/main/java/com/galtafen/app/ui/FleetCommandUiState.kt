/*
 * Immutable snapshot of a fleet screen's state; with no arguments it is idle and empty, with no
 * fleet, detail, selection or error.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetDetailResponse

data class FleetCommandUiState(
    val fleetId: String? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val detail: FleetDetailResponse? = null,
    val selectedShipId: String? = null,
    val deletedFleetId: String? = null,
)
