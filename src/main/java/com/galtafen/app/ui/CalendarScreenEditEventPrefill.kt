/*
 * Copies a CalendarEvent's fields into the edit form's MutableState holders, which the caller
 * owns, putting the form into edit mode for that event. Each call overwrites every holder it was
 * given, so nothing from a previously edited event remains.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarEvent

internal class CalendarScreenEditEventPrefill(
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
) : (CalendarEvent) -> Unit {
    override fun invoke(event: CalendarEvent) {
        editingEventId.value = calendarEventMutationId(event)
        eventTitle.value = event.title
        eventDate.value = isoDateInput(event.startAt)
        eventEndDate.value = isoDateInput(event.endAt)
        // A blank start time from isoTimeInput falls back to "09:00", while a blank end time stays
        // blank.
        startTime.value = isoTimeInput(event.startAt).ifBlank { "09:00" }
        endTime.value = isoTimeInput(event.endAt)
        // Blank time and recurrence modes default to "time" and "none"; the nullable memo,
        // location and tag fields become empty strings.
        eventTimeMode.value = event.timeMode.ifBlank { "time" }
        eventRecurrenceMode.value = event.recurrenceMode.ifBlank { "none" }
        eventRecurrenceWeekdays.value = event.recurrenceWeekdays
        eventParticipants.value = event.participants
        eventMemo.value = event.description.orEmpty()
        eventLocation.value = event.location.orEmpty()
        selectedTagId.value = event.tagId.orEmpty()
        // The move/copy event id is cleared on every prefill, whatever it held before.
        moveCopyEventId.value = ""
    }
}
