/*
 * Immutable state for a ship's talk moderation screen, holding one snapshot plus loading,
 * submitting and error status.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkModerationSnapshotResponse

data class TalkModerationUiState(
    val fleetId: String? = null,
    val shipId: String? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val snapshot: TalkModerationSnapshotResponse? = null,
)
