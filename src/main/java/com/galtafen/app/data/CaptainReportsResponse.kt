/*
 * Wraps a list of CaptainReport values, which defaults to empty when absent.
 */
package com.galtafen.app.data

data class CaptainReportsResponse(
    val reports: List<CaptainReport> = emptyList()
)
