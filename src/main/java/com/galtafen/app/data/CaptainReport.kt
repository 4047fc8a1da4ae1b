/*
 * Holds one submitted report with its AI feedback, evidence images and their reviews, bonus coins
 * and line items. Every field has a default.
 */
package com.galtafen.app.data

data class CaptainReport(
    val id: String = "",
    val reportDate: String = "",
    val submittedAt: String = "",
    val username: String = "",
    val userDisplayName: String = "",
    val aiFeedback: String = "",
    val aiScore: Int? = null,
    val aiModel: String = "",
    val evidenceImages: List<String> = emptyList(),
    val evidenceReviews: List<DutyEvidenceReview> = emptyList(),
    val evidenceSummary: String = "",
    val evidenceBonusCoins: Int = 0,
    val items: List<CaptainReportItem> = emptyList()
)
