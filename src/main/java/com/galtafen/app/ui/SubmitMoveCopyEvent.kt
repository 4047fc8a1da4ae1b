/*
 * Submits the move/copy form. It reads each state holder, turns blank or inapplicable values into
 * nulls, passes the nine arguments to onMoveCopyEvent, then resets the form.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarEvent

private class SubmitMoveCopyEvent(
    private val onMoveCopyEvent: (String, String, String?, String, String, String?, String?, String?, String) -> Unit,
    private val moveCopyEvent: CalendarEvent,
    private val resetMoveCopyForm: () -> Unit,
    private val moveCopyMode: MutableState<String>,
    private val moveCopyTitle: MutableState<String>,
    private val moveCopyTargetCalendarId: MutableState<String>,
    private val currentCalendarId: String,
    private val moveCopyDate: MutableState<String>,
    private val moveCopyEndDate: MutableState<String>,
    private val moveCopyTimeMode: MutableState<String>,
    private val moveCopyStartTime: MutableState<String>,
    private val moveCopyEndTime: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val id = calendarEventMutationId(moveCopyEvent)
        val mode = moveCopyMode.value
        // A title is sent only in "copy" mode; "move" or any other mode sends null.
        val title = moveCopyTitle.value.takeIf { moveCopyMode.value == "copy" }
        // A blank target means the current calendar: "" with currentCalendarId "c1" sends "c1".
        val targetCalendarId = moveCopyTargetCalendarId.value.ifBlank { currentCalendarId }
        val date = moveCopyDate.value
        // A blank end date is sent as null, not as an empty string.
        val endDate = moveCopyEndDate.value.takeIf { it.isNotBlank() }
        // Times are kept only in "time" mode, so "all_day" sends null for both even when the
        // fields still hold values.
        val startTime = moveCopyStartTime.value.takeIf { moveCopyTimeMode.value == "time" }
        val endTime = moveCopyEndTime.value.takeIf { moveCopyTimeMode.value == "time" }
        onMoveCopyEvent(id, mode, title, targetCalendarId, date, endDate, startTime, endTime, moveCopyTimeMode.value)
        // The reset runs only after the callback returns; if the callback throws, the form keeps
        // its values.
        resetMoveCopyForm()
    }
}
