/*
 * Holds a reusable calendar event preset. Every field has a default, so a template can be built
 * from partial data; only the tag and creation time may be null.
 */
package com.galtafen.app.data

data class CalendarTemplate(
    val id: String = "",
    val calendarId: String = "",
    val name: String = "",
    val title: String = "",
    val description: String = "",
    val location: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val tagId: String? = null,
    val timeMode: String = "time",
    val recurrenceMode: String = "none",
    val recurrenceWeekdays: List<Int> = emptyList(),
    val createdAt: String? = null
)
