/*
 * Holds one event: identifier, titles, nullable start and end times in plain and Jst forms plus a
 * display string, weekday integers, and optional tag, location, memo and participants.
 */
package com.galtafen.app.data

data class AlmanacAiSearchReference(
    val eventId: String = "",
    val calendarTitle: String = "",
    val title: String = "",
    val startAt: String? = null,
    val endAt: String? = null,
    val startAtJst: String? = null,
    val endAtJst: String? = null,
    val displayDateTimeJst: String? = null,
    val timeMode: String = "time",
    val recurrenceMode: String = "none",
    val recurrenceWeekdays: List<Int> = emptyList(),
    val tag: String? = null,
    val location: String? = null,
    val memo: String? = null,
    val participants: List<Int> = emptyList(),
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
