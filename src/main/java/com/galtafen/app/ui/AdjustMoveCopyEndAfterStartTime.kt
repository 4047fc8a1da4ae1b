/*
 * Handles a newly picked start time in the move/copy form: it passes the current dates, times and
 * the picked time to adjustCalendarEndAfterStartTime, then writes the result back.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class AdjustMoveCopyEndAfterStartTime(
    private val moveCopyDate: MutableState<String>,
    private val moveCopyEndDate: MutableState<String>,
    private val moveCopyStartTime: MutableState<String>,
    private val moveCopyEndTime: MutableState<String>
) : (String) -> Unit {
    override fun invoke(nextTime: String) {
        val adjustment = adjustCalendarEndAfterStartTime(
            moveCopyDate.value,
            moveCopyEndDate.value,
            moveCopyStartTime.value,
            moveCopyEndTime.value,
            nextTime
        )
        // All three fields are overwritten without checks, so a blank end date in the result
        // clears any end date already set.
        moveCopyStartTime.value = adjustment.startTime
        moveCopyEndTime.value = adjustment.endTime
        moveCopyEndDate.value = adjustment.endDate
    }
}
