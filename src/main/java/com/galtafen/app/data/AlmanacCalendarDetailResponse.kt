/*
 * Groups a calendar summary, its participants and a viewer; each field has a default, so an empty
 * call works.
 */
package com.galtafen.app.data

data class AlmanacCalendarDetailResponse(
    val calendar: AlmanacCalendarSummary = AlmanacCalendarSummary(),
    val participants: List<AlmanacCalendarParticipant> = emptyList(),
    val viewer: AlmanacCalendarViewer = AlmanacCalendarViewer(),
)
