/*
 * Holds one calendar entry as immutable values, with start and end times kept as unparsed strings.
 */
package com.galtafen.app.data

/**
 * Every parameter has a default, so a no-argument instance is non-recurring, timed and not
 * all-day.
 */
data class CalendarEvent(
    val id: String = "",
    val sourceEventId: String = "",
    val calendarId: String = "",
    val title: String = "",
    val description: String? = null,
    val location: String? = null,
    val startAt: String = "",
    val endAt: String? = null,
    val isAllDay: Boolean = false,
    val tagId: String? = null,
    val participants: List<Int> = emptyList(),
    val recurrenceMode: String = "none",
    val recurrenceWeekdays: List<Int> = emptyList(),
    val timeMode: String = "time",
    val createdBy: Int? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
