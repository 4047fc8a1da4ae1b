/*
 * Tracks one monthly reward assessment job: id, month, optional ship, timestamps, message, and a
 * suggestion result or error.
 */
package com.galtafen.app.data

/**
 * A no-argument instance starts with status "queued" and no result or error.
 */
data class MonthlyRewardAssessmentJobResponse(
    val jobId: String = "",
    val status: String = "queued",
    val month: String = "",
    val shipId: String? = null,
    val startedAt: String = "",
    val updatedAt: String = "",
    val message: String = "",
    val result: MonthlyRewardSuggestion? = null,
    val error: String? = null
)
