/*
 * Daily report submission: fleetId, reportDate and items are required, and shipId may be null.
 */
package com.galtafen.app.data

data class SubmitDailyReportRequest(
    val fleetId: String,
    val shipId: String? = null,
    val reportDate: String,
    val items: List<DailyReportItemSubmit>
)
