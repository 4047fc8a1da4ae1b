/*
 * Holds immutable council screen state: the fleet, loading and submitting flags, an error message
 * and the fetched snapshot.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.CouncilSnapshotResponse

data class CouncilUiState(
    val fleetId: String? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val snapshot: CouncilSnapshotResponse? = null,
)
