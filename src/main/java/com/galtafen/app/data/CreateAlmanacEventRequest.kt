package com.galtafen.app.data

/**
 * Same fields as UpdateAlmanacEventRequest: only title and startDate lack defaults.
 */
data class CreateAlmanacEventRequest(
    val title: String,
    val startDate: String,
    val endDate: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val timeMode: String = "time",
    val recurrenceMode: String = "none",
    val recurrenceWeekdays: List<Int> = emptyList(),
    val participants: List<Int> = emptyList(),
    val description: String? = null,
    val location: String? = null,
    val tagId: String? = null,
)
