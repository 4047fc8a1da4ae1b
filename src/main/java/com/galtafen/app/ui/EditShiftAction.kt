/*
 * Zero-argument callback that loads one shift into the editing form's state. It marks the shift as
 * being edited by its id, then copies its employee, date, start and end times and assignment type
 * into the matching MutableStates.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShiftAssignment

internal class EditShiftAction(
    private val shift: ShiftAssignment,
    private val editingShiftId: MutableState<String?>,
    private val selectedEmployeeId: MutableState<String>,
    private val assignmentDate: MutableState<String>,
    private val assignmentStart: MutableState<String>,
    private val assignmentEnd: MutableState<String>,
    private val assignmentType: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        editingShiftId.value = shift.id
        // The nullable employee id and times become empty strings, because these states hold
        // non-null Strings.
        selectedEmployeeId.value = shift.employeeId.orEmpty()
        assignmentDate.value = shift.date
        assignmentStart.value = shift.startTime.orEmpty()
        assignmentEnd.value = shift.endTime.orEmpty()
        assignmentType.value = shift.effectiveAssignmentType
    }
}
