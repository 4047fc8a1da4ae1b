/*
 * Action that writes the captured assignment's id into the shared selection state, replacing any
 * earlier selection.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ChronicleAssignment

private class SelectAssignmentAction(
    private val assignment: ChronicleAssignment,
    private val selectedAssignmentIdState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        selectedAssignmentIdState.value = assignment.id
    }
}
