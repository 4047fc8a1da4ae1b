/*
 * Holds update values for a calendar template; only name must be given.
 */
package com.galtafen.app.data

/**
 * Defaults: timeMode "time", recurrenceMode "none", no weekdays, other fields null.
 */
data class UpdateCalendarTemplateRequest(
    val name: String,
    val title: String? = null,
    val description: String? = null,
    val location: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val tagId: String? = null,
    val timeMode: String = "time",
    val recurrenceMode: String = "none",
    val recurrenceWeekdays: List<Int> = emptyList(),
)
