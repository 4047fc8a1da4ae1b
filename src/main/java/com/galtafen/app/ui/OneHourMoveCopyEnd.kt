/*
 * Updates the move/copy end fields after the start-time mode changes. A true flag blanks only the
 * end time. Otherwise oneHourCalendarEnd derives the end time and end date from the current date
 * and start time.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class OneHourMoveCopyEnd(
    private val moveCopyEndTime: MutableState<String>,
    private val moveCopyDate: MutableState<String>,
    private val moveCopyStartTime: MutableState<String>,
    private val moveCopyEndDate: MutableState<String>
) : (Boolean) -> Unit {
    override fun invoke(isTimeCleared: Boolean) {
        if (isTimeCleared) {
            moveCopyEndTime.value = ""
        } else {
            val adjustment = oneHourCalendarEnd(
                moveCopyDate.value,
                moveCopyStartTime.value
            )
            moveCopyEndTime.value = adjustment.endTime
            // A blank end date in the result keeps the end date already set.
            if (adjustment.endDate.isNotBlank()) {
                moveCopyEndDate.value = adjustment.endDate
            }
        }
    }
}
