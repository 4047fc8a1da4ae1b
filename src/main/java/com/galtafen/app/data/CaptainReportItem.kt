/*
 * Holds one timed room duty entry with its work detail, self-score, reflection, evidence images,
 * evidence reviews and bonus coins.
 */
package com.galtafen.app.data

/**
 * Every field has a default, so Kotlin also emits a no-argument constructor.
 */
data class CaptainReportItem(
    val key: String = "",
    val roomName: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val durationMinutes: Int = 0,
    val workDetail: String = "",
    val detailImpossible: Boolean = false,
    val detailImpossibleReason: String? = null,
    val selfScore: Int = 0,
    val reflection: String? = null,
    val evidenceImages: List<String> = emptyList(),
    val evidenceReviews: List<DutyEvidenceReview> = emptyList(),
    val evidenceSummary: String = "",
    val evidenceBonusCoins: Int = 0
)
