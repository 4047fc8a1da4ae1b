/*
 * Names the month plus cell and summary metric lists, both empty by default.
 */
package com.galtafen.app.data

data class ShiftPdfExportRequest(
    val month: String,
    val cellMetrics: List<String> = emptyList(),
    val summaryMetrics: List<String> = emptyList()
)
