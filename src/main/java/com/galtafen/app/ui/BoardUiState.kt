/*
 * Holds immutable board screen state: fleet and ship identifiers, separate loading flags and error
 * messages for the main and archive requests, and the fetched responses.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.BoardArchiveIndexResponse
import com.galtafen.app.data.BoardArchiveUserResponse
import com.galtafen.app.data.BoardSnapshotResponse

/**
 * Every field defaults to null or false, so a no-argument instance means nothing is loaded yet.
 */
data class BoardUiState(
    val fleetId: String? = null,
    val shipId: String? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val isLoadingArchive: Boolean = false,
    val selectedArchiveUserId: Int? = null,
    val errorMessage: String? = null,
    val archiveErrorMessage: String? = null,
    val snapshot: BoardSnapshotResponse? = null,
    val archiveIndex: BoardArchiveIndexResponse? = null,
    val archiveUser: BoardArchiveUserResponse? = null,
)
