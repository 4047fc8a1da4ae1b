/*
 * When invoked, copies one calendar event into the shared edit-form state holders and puts the
 * form into editing mode for that event. A blank start time, time mode or recurrence mode falls
 * back to a default. Nullable description, location and tag become empty strings, so every text
 * field holds a non-null string.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarEvent

internal class LoadEventIntoForm(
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
) : () -> Unit {
    override fun invoke() {
        // The form identifies the event it is editing by its mutation id, not by a display field.
        editingEventId.value = event.calendarEventMutationId()
        eventTitle.value = event.title
        eventDate.value = event.startAt.isoDateInput()
        eventEndDate.value = event.endAt.isoDateInput()
        // A blank parsed start time becomes 09:00. The end time keeps whatever isoTimeInput
        // returns, including blank.
        startTime.value = event.startAt.isoTimeInput().ifBlank { "09:00" }
        endTime.value = event.endAt.isoTimeInput()
        // A blank time mode becomes "time" and a blank recurrence mode becomes "none", so neither
        // selector is left empty.
        eventTimeMode.value = event.timeMode.ifBlank { "time" }
        eventRecurrenceMode.value = event.recurrenceMode.ifBlank { "none" }
        eventRecurrenceWeekdays.value = event.recurrenceWeekdays
        eventParticipants.value = event.participants
        eventMemo.value = event.description.orEmpty()
        eventLocation.value = event.location.orEmpty()
        selectedTagId.value = event.tagId.orEmpty()
        // Clearing moveCopyEventId drops any pending move or copy selection when editing begins.
        moveCopyEventId.value = ""
    }
}
