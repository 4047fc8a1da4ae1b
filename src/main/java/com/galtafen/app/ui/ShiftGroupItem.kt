/*
 * Renders one employee's group of shift assignments as a surface card in a lazy list. The index
 * selects a map entry keyed by employee id. That entry, the shared UI state, the MutableState
 * holders for clearing, title display and the assignment editor fields, and the delete callback
 * all go to ShiftGroupCardContent.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ShiftAssignment
import com.galtafen.app.data.ShiftEmployee

/**
 * The MutableState fields are the same holder instances given to every group. A write from one
 * card, such as setting editingShiftId or the assignment fields, is therefore seen by every other
 * card and by whoever created the holders.
 */
private class ShiftGroupItem(
    private val items: List<Map.Entry<String, List<ShiftAssignment>>>,
    private val shiftState: ShiftUiState,
    private val pendingClearShiftIds: androidx.compose.runtime.MutableState<Set<String>>,
    private val pendingClearLabel: androidx.compose.runtime.MutableState<String?>,
    private val showScheduleTitles: androidx.compose.runtime.MutableState<Boolean?>,
    private val employeesById: Map<String, ShiftEmployee>,
    private val editingShiftId: androidx.compose.runtime.MutableState<String?>,
    private val selectedEmployeeId: androidx.compose.runtime.MutableState<String>,
    private val assignmentDate: androidx.compose.runtime.MutableState<String>,
    private val assignmentStart: androidx.compose.runtime.MutableState<String>,
    private val assignmentEnd: androidx.compose.runtime.MutableState<String>,
    private val assignmentType: androidx.compose.runtime.MutableState<String>,
    private val onDeleteAssignment: (ShiftAssignment) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws here, before the card is composed.
        val (employeeId, assignments) = items[index]
        ModuleSurfaceCard {
            ShiftGroupCardContent(
                shiftState,
                employeeId,
                assignments,
                pendingClearShiftIds,
                pendingClearLabel,
                showScheduleTitles,
                employeesById,
                editingShiftId,
                selectedEmployeeId,
                assignmentDate,
                assignmentStart,
                assignmentEnd,
                assignmentType,
                onDeleteAssignment,
            )
        }
    }
}
