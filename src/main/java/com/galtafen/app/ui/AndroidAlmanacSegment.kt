/*
 * Places one calendar event in a week row by start column, column span and lane, and flags whether
 * it runs past either edge of the row.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.CalendarEvent

internal data class AndroidAlmanacSegment(
    val key: String,
    val event: CalendarEvent,
    val startColumn: Int,
    val span: Int,
    val lane: Int,
    val continuesBefore: Boolean,
    val continuesAfter: Boolean,
)
