/*
 * Immutable state for the fleet warning screen; with every default in place it is the idle, empty
 * starting value.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningSnapshotResponse

data class WarningUiState(
    val fleetId: String? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val snapshot: WarningSnapshotResponse? = null,
)
