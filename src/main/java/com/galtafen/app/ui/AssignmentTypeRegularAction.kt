/*
 * No-argument callback that sets the shared assignment type state to regular.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class AssignmentTypeRegularAction(
    private val assignmentType: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        assignmentType.value = "regular"
    }
}
