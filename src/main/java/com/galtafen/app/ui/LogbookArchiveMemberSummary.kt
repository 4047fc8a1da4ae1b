/*
 * Holds one member's archive totals: report count and approved, rejected and pending evidence
 * counts, each defaulting to zero.
 */
package com.galtafen.app.ui

internal data class LogbookArchiveMemberSummary(
    val userId: Int? = null,
    val username: String,
    val displayName: String,
    val reportCount: Int = 0,
    val approvedEvidenceCount: Int = 0,
    val rejectedEvidenceCount: Int = 0,
    val pendingEvidenceCount: Int = 0,
    val lastReportDate: String? = null,
    val lastSubmittedAt: String? = null
)
