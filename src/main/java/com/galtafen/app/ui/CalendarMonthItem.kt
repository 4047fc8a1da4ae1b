/*
 * Renders one lazy-list item that shows a month calendar for the displayed month and the events
 * held in the almanac state. The class holds the edit form's state holders and bundles them with
 * remember into a CalendarScreenEditEventPrefill. That object is passed to the calendar as its
 * third argument. This lets the calendar reach the same form state that the rest of the screen
 * reads and writes.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import java.time.YearMonth

internal class CalendarMonthItem(
    private val almanacState: AlmanacUiState,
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
    private val displayMonth: MutableState<YearMonth>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading displayMonth.value inside the composable subscribes it to that state. Changing
        // the month therefore recomposes the calendar with the new month.
        val month = displayMonth.value
        val events = almanacState.events
        // The remember keys are the state holder objects, not their current values. The same
        // prefill object is reused across recompositions as long as the holders stay the same.
        // Typing into a field changes only a value and does not rebuild it.
        val resetCalendarSelection = remember(
            editingEventId,
            eventTitle,
            eventDate,
            eventEndDate,
                startTime,
                endTime,
                eventTimeMode,
                eventRecurrenceMode,
                eventRecurrenceWeekdays,
                eventParticipants,
            eventMemo,
            eventLocation,
            selectedTagId,
            moveCopyEventId,
        ) {
            CalendarScreenEditEventPrefill(
                editingEventId,
                eventTitle,
                eventDate,
                eventEndDate,
                startTime,
                endTime,
                eventTimeMode,
                eventRecurrenceMode,
                eventRecurrenceWeekdays,
                eventParticipants,
                eventMemo,
                eventLocation,
                selectedTagId,
                moveCopyEventId,
            )
        }
        // The arguments are positional, so their order must match the calendar's parameter order.
        AndroidAlmanacMonthCalendar(
            month,
            events,
            resetCalendarSelection,
        )
    }
}
