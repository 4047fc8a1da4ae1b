/*
 * Holds a mission's report text, with the action defaulting to submit-report.
 */
package com.galtafen.app.data

data class MissionReportRequest(
    val action: String = "submit-report",
    val missionId: String,
    val report: String
)
