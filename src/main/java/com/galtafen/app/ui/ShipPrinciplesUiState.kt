/*
 * Immutable state for a ship principles screen, holding principles and an oath review that load
 * separately.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShipOathReviewPayload
import com.galtafen.app.data.ShipPrinciplesPayload

/**
 * All fields have defaults, so the no-argument constructor gives an idle, empty state with no
 * errors.
 */
data class ShipPrinciplesUiState(
    val fleetId: String? = null,
    val shipId: String? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val isLoadingReview: Boolean = false,
    val errorMessage: String? = null,
    val reviewErrorMessage: String? = null,
    val submissionFeedback: String? = null,
    val payload: ShipPrinciplesPayload? = null,
    val review: ShipOathReviewPayload? = null,
)
