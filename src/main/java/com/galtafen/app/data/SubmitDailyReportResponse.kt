/*
 * Carries the outcome of a daily report submission. Every field has a default, and only aiScore is
 * nullable, so a missing score stays distinct from zero.
 */
package com.galtafen.app.data

data class SubmitDailyReportResponse(
    val ok: Boolean = false,
    val reportId: String = "",
    val aiFeedback: String = "",
    val aiScore: Int? = null,
    val evidenceSummary: String = "",
    val evidenceReviews: List<DutyEvidenceReview> = emptyList(),
    val evidenceBonusCoins: Int = 0,
    val awardedFortuneCoins: Int = 0
)
