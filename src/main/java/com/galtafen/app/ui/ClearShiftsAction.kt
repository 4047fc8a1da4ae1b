/*
 * Zero-argument callback that stages a clear of one day's shifts: it stores every shift id and a
 * dated label in the two pending states, deleting nothing itself.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShiftAssignment

internal class ClearShiftsAction(
    private val shifts: List<ShiftAssignment>,
    private val date: String,
    private val pendingClearShiftIds: MutableState<List<String>>,
    private val pendingClearLabel: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        pendingClearShiftIds.value = shifts.map { it.id }
        pendingClearLabel.value = "${formatDateLabel(date)} の勤務"
    }
}
