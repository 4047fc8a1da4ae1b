/*
 * Holds the loading and submitting flags, an optional error message and an optional payload; the
 * defaults describe an idle state with nothing loaded.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AvatarStudioPayloadResponse

data class AvatarStudioUiState(
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val payload: AvatarStudioPayloadResponse? = null,
)
