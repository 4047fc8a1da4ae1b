/*
 * Loads an existing shift into the assignment editor's shared Compose states so that the form
 * opens in edit mode for that shift.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShiftAssignment

private class ShiftEditPrefillAction(
    private val shift: ShiftAssignment,
    private val editingShiftIdState: MutableState<String?>,
    private val selectedEmployeeIdState: MutableState<String>,
    private val assignmentDateState: MutableState<String>,
    private val assignmentStartState: MutableState<String>,
    private val assignmentEndState: MutableState<String>,
    private val assignmentTypeState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Setting the id is what marks edit mode, and the remaining states copy the shift's
        // fields.
        editingShiftIdState.value = shift.id
        // A null employee or time becomes an empty string, because these states hold non-null
        // Strings.
        selectedEmployeeIdState.value = shift.employeeId.orEmpty()
        assignmentDateState.value = shift.date
        assignmentStartState.value = shift.startTime.orEmpty()
        assignmentEndState.value = shift.endTime.orEmpty()
        // Copies the effective type, the same value the summary card counts by.
        assignmentTypeState.value = shift.effectiveAssignmentType
    }
}
