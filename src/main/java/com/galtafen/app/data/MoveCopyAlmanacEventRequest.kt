/*
 * Only mode, targetCalendarId and targetDate must be given; every other field defaults to null.
 */
package com.galtafen.app.data

data class MoveCopyAlmanacEventRequest(
    val mode: String,
    val title: String? = null,
    val targetCalendarId: String,
    val targetDate: String,
    val endDate: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val timeMode: String? = null,
)
