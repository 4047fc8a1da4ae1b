/*
 * Stages a clear of one date's shifts by writing their ids and a date label into two Compose
 * states; it deletes nothing itself.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShiftAssignment

private class ShiftClearConfirmAction(
    private val shifts: List<ShiftAssignment>,
    private val date: String,
    private val pendingClearShiftIdsState: MutableState<List<String>>,
    private val pendingClearLabelState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // An empty shift list stores an empty id list, but the label is still set.
        pendingClearShiftIdsState.value = shifts.map { it.id }
        pendingClearLabelState.value = "${formatDateLabel(date)} の勤務"
    }
}
