/*
 * Immutable mission screen state; with all defaults it means nothing is loaded, submitted or
 * failed.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionSnapshotResponse

data class MissionUiState(
    val fleetId: String? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val snapshot: MissionSnapshotResponse? = null
)
