/*
 * When invoked, loads one event into the edit form states and sets editingEventId to the event's
 * mutation ID. Blank fields get form defaults, and null fields become empty strings. The move/copy
 * event ID is also cleared.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarEvent

private class EventEditPrefill(
    private val event: CalendarEvent,
    private val editingEventId: MutableState<String>,
    private val eventTitle: MutableState<String>,
    private val eventDate: MutableState<String>,
    private val eventEndDate: MutableState<String>,
    private val startTime: MutableState<String>,
    private val endTime: MutableState<String>,
    private val eventTimeMode: MutableState<String>,
    private val eventRecurrenceMode: MutableState<String>,
    private val eventRecurrenceWeekdays: MutableState<List<Int>>,
    private val eventParticipants: MutableState<List<Int>>,
    private val eventMemo: MutableState<String>,
    private val eventLocation: MutableState<String>,
    private val selectedTagId: MutableState<String>,
    private val moveCopyEventId: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        editingEventId.value = calendarEventMutationId(event)
        eventTitle.value = event.title
        eventDate.value = isoDateInput(event.startAt)
        eventEndDate.value = isoDateInput(event.endAt)
        // The start time falls back to 09:00 when isoTimeInput returns blank; the end time keeps
        // whatever it returns.
        startTime.value = isoTimeInput(event.startAt).ifBlank { "09:00" }
        endTime.value = isoTimeInput(event.endAt)
        eventTimeMode.value = event.timeMode.ifBlank { "time" }
        // A blank recurrenceMode defaults to "none", just as a blank timeMode defaults to "time".
        eventRecurrenceMode.value = event.recurrenceMode.ifBlank { "none" }
        // The weekday and participant lists are assigned by reference, not copied.
        eventRecurrenceWeekdays.value = event.recurrenceWeekdays
        eventParticipants.value = event.participants
        // A null description, location or tagId becomes an empty string through orEmpty.
        eventMemo.value = event.description.orEmpty()
        eventLocation.value = event.location.orEmpty()
        selectedTagId.value = event.tagId.orEmpty()
        // Emptying moveCopyEventId removes any event ID left by an earlier move or copy prefill.
        moveCopyEventId.value = ""
    }
}
