/*
 * When invoked, fills the move/copy dialog state with one event's id, title, dates, times and time
 * mode, and sets the mode to "move". It differs from PrepareCopyEvent only in the mode value it
 * writes.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarEvent

internal class PrepareMoveEvent(
    private val event: CalendarEvent,
    private val currentCalendarId: String,
    private val moveCopyEventId: MutableState<String>,
    private val moveCopyMode: MutableState<String>,
    private val moveCopyTitle: MutableState<String>,
    private val moveCopyTargetCalendarId: MutableState<String>,
    private val moveCopyDate: MutableState<String>,
    private val moveCopyEndDate: MutableState<String>,
    private val moveCopyStartTime: MutableState<String>,
    private val moveCopyEndTime: MutableState<String>,
    private val moveCopyTimeMode: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        moveCopyEventId.value = event.calendarEventMutationId()
        moveCopyMode.value = "move"
        moveCopyTitle.value = event.title
        // The target defaults to the calendar currently in view. If no current id is set, it falls
        // back to the event's own calendar.
        moveCopyTargetCalendarId.value = currentCalendarId.ifBlank { event.calendarId }
        moveCopyDate.value = event.startAt.isoDateInput()
        moveCopyEndDate.value = event.endAt.isoDateInput()
        // A blank start time becomes 09:00 and a blank time mode becomes "time", matching the edit
        // form's defaults.
        moveCopyStartTime.value = event.startAt.isoTimeInput().ifBlank { "09:00" }
        moveCopyEndTime.value = event.endAt.isoTimeInput()
        moveCopyTimeMode.value = event.timeMode.ifBlank { "time" }
    }
}
