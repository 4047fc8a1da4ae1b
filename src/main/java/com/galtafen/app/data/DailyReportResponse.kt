/*
 * Carries one day's report state with a default for every field, so it can be built with any
 * subset of fields given; omitted ones become empty lists, false flags or nulls.
 */
package com.galtafen.app.data

/**
 * Optional values such as aiScore and leaveAt default to null, so "not set" stays distinct from a
 * real score of zero, unlike evidenceBonusCoins, which defaults to 0.
 */
data class DailyReportResponse(
    val reportDate: String = "",
    val availableReportDates: List<String> = emptyList(),
    val hasSavedReport: Boolean = false,
    val canSubmit: Boolean = false,
    val captainExempt: Boolean = false,
    val exemptionMessage: String? = null,
    val leaveAt: String? = null,
    val items: List<DailyReportItem> = emptyList(),
    val evidenceImages: List<String> = emptyList(),
    val evidenceReviews: List<DutyEvidenceReview> = emptyList(),
    val evidenceSummary: String = "",
    val evidenceBonusCoins: Int = 0,
    val aiFeedback: String = "",
    val aiScore: Int? = null,
    val temporaryNotice: DailyReportNotice? = null
)
