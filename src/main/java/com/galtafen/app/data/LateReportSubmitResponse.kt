/*
 * Outcome of a submission: success is false and lateReport is null unless set.
 */
package com.galtafen.app.data

data class LateReportSubmitResponse(
    val success: Boolean = false,
    val sourceType: String = "",
    val sourceId: String = "",
    val lateReport: LateReportMeta? = null,
)
