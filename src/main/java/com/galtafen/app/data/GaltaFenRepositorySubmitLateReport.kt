/*
 * Trims caller input into a LateReportRequest and sends it through service() on the IO dispatcher,
 * returning what requireBody gives for the response. Blank optional fields become null.
 */
package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GaltaFenRepository.submitLateReport(
    shipId: String?,
    fleetId: String,
    reportType: String,
    targetDate: String,
    delayReasonType: String,
    delayReasonText: String?,
    title: String?,
    content: String,
    toUsername: String?,
): LateReportSubmitResponse = withContext(Dispatchers.IO) {
    // A null or blank ship id throws IllegalArgumentException before any request is sent, so it is
    // required despite its nullable type.
    val cleanShipId = shipId?.trim()?.takeIf { it.isNotBlank() }
        ?: throw IllegalArgumentException("船を選んでください。")
    val response = service().submitLateReport(
        fleetId,
        LateReportRequest(
            shipId = cleanShipId,
            reportType = reportType.trim(),
            targetDate = targetDate.trim(),
            delayReasonType = delayReasonType.trim(),
            delayReasonText = delayReasonText?.trim()?.takeIf { it.isNotBlank() },
            title = title?.trim()?.takeIf { it.isNotBlank() },
            content = content.trim(),
            toUsername = toUsername?.trim()?.takeIf { it.isNotBlank() },
        ),
    )
    requireBody(response, "滞船の報告を送信できませんでした。")
}
