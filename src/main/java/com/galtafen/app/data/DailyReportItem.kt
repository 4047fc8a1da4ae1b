/*
 * Holds one daily report entry for a room and time span, with a default on every field so an
 * instance can be built with no arguments.
 */
package com.galtafen.app.data

/**
 * Strings default to empty and selfScore to 3; detailImpossibleReason is the only nullable field.
 */
data class DailyReportItem(
    val key: String = "",
    val roomName: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val startLabel: String = "",
    val endLabel: String = "",
    val durationMinutes: Int = 0,
    val workDetail: String = "",
    val detailImpossible: Boolean = false,
    val detailImpossibleReason: String? = null,
    val selfScore: Int = 3,
    val reflection: String = "",
    val evidenceImages: List<String> = emptyList(),
    val evidenceReviews: List<DutyEvidenceReview> = emptyList(),
    val evidenceSummary: String = "",
    val evidenceBonusCoins: Int = 0
)
