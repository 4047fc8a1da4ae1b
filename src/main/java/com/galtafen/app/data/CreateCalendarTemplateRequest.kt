package com.galtafen.app.data

/**
 * Same fields as UpdateCalendarTemplateRequest: only name is required.
 */
data class CreateCalendarTemplateRequest(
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
