/*
 * Immutable logbook screen state with separate loading flags and errors for the daily report,
 * captain reports and archive, so each can load or fail on its own. The archive tracks its own
 * fleet and ship ids apart from the main ones.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.CaptainReport
import com.galtafen.app.data.DailyReportResponse

data class LogbookUiState(
    val fleetId: String? = null,
    val shipId: String? = null,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val isLoadingReports: Boolean = false,
    val isLoadingArchive: Boolean = false,
    val errorMessage: String? = null,
    val submitMessage: String? = null,
    val daily: DailyReportResponse? = null,
    val captainReports: List<CaptainReport> = emptyList(),
    val captainReportsError: String? = null,
    val archiveFleetId: String? = null,
    val archiveShipId: String? = null,
    val archiveReports: List<CaptainReport> = emptyList(),
    val archiveErrorMessage: String? = null
)
