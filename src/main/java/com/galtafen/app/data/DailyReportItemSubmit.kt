/*
 * Holds a report entry as it is submitted; only evidenceImages has a default.
 */
package com.galtafen.app.data

/**
 * Unlike DailyReportItem, detailImpossibleReason is non-null, and there are no labels, reviews,
 * summary or bonus coins.
 */
data class DailyReportItemSubmit(
    val key: String,
    val roomName: String,
    val startTime: String,
    val endTime: String,
    val durationMinutes: Int,
    val workDetail: String,
    val detailImpossible: Boolean,
    val detailImpossibleReason: String,
    val selfScore: Int,
    val reflection: String,
    val evidenceImages: List<String> = emptyList()
)
