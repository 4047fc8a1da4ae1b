/*
 * Pairs a mode with a nullable event; they default to empty and null.
 */
package com.galtafen.app.data

data class MoveCopyAlmanacEventResponse(
    val mode: String = "",
    val event: CalendarEvent? = null,
)
