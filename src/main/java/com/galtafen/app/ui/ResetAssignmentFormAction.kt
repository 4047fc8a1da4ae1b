/*
 * Returns the assignment form to its defaults: it leaves edit mode by clearing the editing shift
 * id, and sets the type to regular and the hours to 09:00–18:00.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import java.time.ZoneId

internal class ResetAssignmentFormAction(
    private val editingShiftId: MutableState<String?>,
    private val assignmentDate: MutableState<String>,
    private val assignmentStart: MutableState<String>,
    private val assignmentEnd: MutableState<String>,
    private val assignmentType: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        editingShiftId.value = null
        // Today's date in the Asia/Tokyo zone as an ISO yyyy-MM-dd string, whatever the device's
        // own time zone is.
        assignmentDate.value = LocalDate.now(ZoneId.of("Asia/Tokyo")).toString()
        assignmentStart.value = "09:00"
        assignmentEnd.value = "18:00"
        assignmentType.value = "regular"
    }
}
