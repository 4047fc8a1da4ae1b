/*
 * Describes a late report; all nine string fields default to empty, so an unset field reads as
 * empty text.
 */
package com.galtafen.app.data

data class LateReportMeta(
    val marker: String = "",
    val reportType: String = "",
    val reportLabel: String = "",
    val targetDate: String = "",
    val submittedAt: String = "",
    val reasonType: String = "",
    val reasonLabel: String = "",
    val reasonText: String = "",
    val assessmentPolicy: String = "",
)
