/*
 * Carries a decision on a mission's extension request, identified by requestId, plus an optional
 * review note.
 */
package com.galtafen.app.data

data class MissionReviewExtensionRequest(
    val action: String = "review-extension",
    val missionId: String,
    val requestId: String,
    val decision: String,
    val reviewNote: String? = null
)
