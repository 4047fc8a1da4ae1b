/*
 * Groups calendar summaries, recoverable calendars and the viewer, each with a default when
 * absent.
 */
package com.galtafen.app.data

data class AlmanacListResponse(
    val calendars: List<AlmanacCalendarSummary> = emptyList(),
    val recoverableCalendars: List<RecoverableCalendar> = emptyList(),
    val viewer: AlmanacViewer = AlmanacViewer()
)
