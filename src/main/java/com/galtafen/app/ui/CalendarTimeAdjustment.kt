/*
 * Groups start time, end time and end date, all kept as strings.
 */
package com.galtafen.app.ui

internal data class CalendarTimeAdjustment(
    val startTime: String,
    val endTime: String,
    val endDate: String,
)
