/*
 * No-argument callback that sets the shared assignment type state to the partial_leave code.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class AssignmentTypePartialLeaveAction(
    private val assignmentType: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        assignmentType.value = "partial_leave"
    }
}
