/*
 * Applies a new move/copy start time through adjustCalendarEndAfterStartTime, reading all four
 * current form values before any are written.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CalendarScreenMoveCopyAdjustEnd(
    private val moveCopyDate: MutableState<String>,
    private val moveCopyEndDate: MutableState<String>,
    private val moveCopyStartTime: MutableState<String>,
    private val moveCopyEndTime: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(nextTime: String) {
        val adjusted = adjustCalendarEndAfterStartTime(
            moveCopyDate.value,
            moveCopyEndDate.value,
            moveCopyStartTime.value,
            moveCopyEndTime.value,
            nextTime,
        )
        // Start time, end time and end date all come from the one adjusted result, so they are
        // written together.
        moveCopyStartTime.value = adjusted.startTime
        moveCopyEndTime.value = adjusted.endTime
        moveCopyEndDate.value = adjusted.endDate
    }
}
