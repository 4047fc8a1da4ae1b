/*
 * Click handler that stages every shift of one shift system for clearing by filling the caller's
 * pending-clear id list and its label.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.ShiftSystemDetail

internal class ClearPendingShiftsAction(
    private val system: ShiftSystemDetail,
    private val pendingClearShiftIds: MutableState<List<String>>,
    private val pendingClearLabel: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Ids are taken in shift order, and a system with no shifts gives an empty list.
        pendingClearShiftIds.value = system.shifts.map { it.id }
        pendingClearLabel.value = "${formatShiftTargetMonth(system.targetMonth)} の勤務すべて"
    }
}
