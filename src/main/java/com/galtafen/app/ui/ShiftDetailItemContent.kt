/*
 * Renders one lazy-list item for a shift system inside a module surface card. The item's shared
 * form state, the save callback and the shift UI state are passed unchanged to
 * ShiftSurfaceContent.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShiftSystemDetail

@Composable
internal fun LazyItemScope.ShiftDetailItemContent(
    system: ShiftSystemDetail,
    assignmentDate: MutableState<String>,
    editingShiftId: MutableState<String?>,
    selectedEmployeeId: MutableState<String>,
    assignmentStart: MutableState<String>,
    assignmentEnd: MutableState<String>,
    assignmentType: MutableState<String>,
    onSaveAssignment: Function6<String, String, String, String, String, String?, Unit>,
    shiftState: ShiftUiState,
) {
    ModuleSurfaceCard {
        // The value ShiftSurfaceContent returns is invoked at once with the enclosing receiver, so
        // its content is built inside the card.
        ShiftSurfaceContent(
            system,
            assignmentDate,
            editingShiftId,
            selectedEmployeeId,
            assignmentStart,
            assignmentEnd,
            assignmentType,
            onSaveAssignment,
            shiftState,
        )(this)
    }
}
