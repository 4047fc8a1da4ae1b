/*
 * Carries the late report screen's state for one fleet and ship: load and submit flags, separate
 * error and submit messages, and the snapshot.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.LateReportSnapshotResponse

data class LateReportUiState(
    val fleetId: String? = null,
    val shipId: String? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val submitMessage: String? = null,
    val snapshot: LateReportSnapshotResponse? = null
)
