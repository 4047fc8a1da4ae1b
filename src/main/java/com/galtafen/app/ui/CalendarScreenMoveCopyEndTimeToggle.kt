/*
 * Toggles the move/copy end time: true clears it, false fills it from oneHourCalendarEnd using the
 * start date and start time.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CalendarScreenMoveCopyEndTimeToggle(
    private val moveCopyEndTime: MutableState<String>,
    private val moveCopyDate: MutableState<String>,
    private val moveCopyStartTime: MutableState<String>,
    private val moveCopyEndDate: MutableState<String>,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            moveCopyEndTime.value = ""
        } else {
            val adjusted = oneHourCalendarEnd(
                moveCopyDate.value,
                moveCopyStartTime.value,
            )
            moveCopyEndTime.value = adjusted.endTime
            // A blank end date in the result leaves the existing end date unchanged.
            if (adjusted.endDate.isNotBlank()) {
                moveCopyEndDate.value = adjusted.endDate
            }
        }
    }
}
