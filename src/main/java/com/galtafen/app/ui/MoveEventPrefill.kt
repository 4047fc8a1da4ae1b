/*
 * Fills the same move/copy states as the copy prefill but sets the mode to "move". Invoking it
 * replaces any earlier draft held in these states.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarEvent

private class MoveEventPrefill(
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
) : Function0<Unit> {
    override fun invoke() {
        moveCopyEventId.value = calendarEventMutationId(event)
        moveCopyMode.value = "move"
        moveCopyTitle.value = event.title
        // The target calendar falls back to the event's own calendar when currentCalendarId is
        // blank.
        moveCopyTargetCalendarId.value = currentCalendarId.ifBlank { event.calendarId }
        moveCopyDate.value = isoDateInput(event.startAt)
        moveCopyEndDate.value = isoDateInput(event.endAt)
        // A blank start time becomes 09:00, while the end time is left exactly as isoTimeInput
        // returns it.
        moveCopyStartTime.value = isoTimeInput(event.startAt).ifBlank { "09:00" }
        moveCopyEndTime.value = isoTimeInput(event.endAt)
        // A blank timeMode is shown as "time".
        moveCopyTimeMode.value = event.timeMode.ifBlank { "time" }
    }
}
