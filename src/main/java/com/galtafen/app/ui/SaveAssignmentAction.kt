/*
 * Passes the current form values to the save callback in the order employee id, date, start, end,
 * type, then editing shift id. The id is null for a new entry and non-null for the shift being
 * edited. Afterwards it clears edit mode only if an edit was in progress.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SaveAssignmentAction(
    private val onSaveAssignment: Function6<String, String, String, String, String, String?, Unit>,
    private val editingShiftId: MutableState<String?>,
    private val selectedEmployeeId: MutableState<String>,
    private val assignmentDate: MutableState<String>,
    private val assignmentStart: MutableState<String>,
    private val assignmentEnd: MutableState<String>,
    private val assignmentType: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // Read before the callback runs, so the later check reflects the state at save time even
        // if the callback changes editingShiftId.
        val wasEditing = editingShiftId.value != null
        onSaveAssignment(
                selectedEmployeeId.value,
            assignmentDate.value,
            assignmentStart.value,
            assignmentEnd.value,
            assignmentType.value,
            editingShiftId.value,
        )
        // Leave edit mode once an existing shift has been updated
        if (wasEditing) {
            editingShiftId.value = null
        }
    }
}
