/*
 * Carries a decision on a mission's result, with the action defaulting to review-result.
 */
package com.galtafen.app.data

data class MissionReviewResultRequest(
    val action: String = "review-result",
    val missionId: String,
    val decision: String
)
