/*
 * Builds the move/copy request from the form state and passes it to onMoveCopyEvent, then resets
 * the form. Values are read from the holders at call time, and the reset runs only after the
 * callback returns.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarEvent

internal class CalendarScreenMoveCopySubmit(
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
    private val moveCopyEndTime: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The title is sent only for copies. A blank target calendar falls back to
        // currentCalendarId, and a blank end date becomes null. Start and end times are sent only
        // in "time" mode; for example, "all_day" sends both as null.
        onMoveCopyEvent(
            /* eventId = */ calendarEventMutationId(moveCopyEvent),
            /* mode = */ moveCopyMode.value,
            /* title = */ if (moveCopyMode.value == "copy") moveCopyTitle.value else null,
            /* targetCalendarId = */ moveCopyTargetCalendarId.value.ifBlank { currentCalendarId },
            /* date = */ moveCopyDate.value,
            /* endDate = */ moveCopyEndDate.value.ifBlank { null },
            /* startTime = */ if (moveCopyTimeMode.value == "time") moveCopyStartTime.value else null,
            /* endTime = */ if (moveCopyTimeMode.value == "time") moveCopyEndTime.value else null,
            /* timeMode = */ moveCopyTimeMode.value,
        )
        resetMoveCopyForm()
    }
}
