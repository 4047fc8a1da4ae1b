/*
 * Gathers what a late report submission needs; five fields must be given, while the reason text,
 * title and recipient username default to null.
 */
package com.galtafen.app.data

data class LateReportRequest(
    val shipId: String,
    val reportType: String,
    val targetDate: String,
    val delayReasonType: String,
    val delayReasonText: String? = null,
    val title: String? = null,
    val content: String,
    val toUsername: String? = null,
)
