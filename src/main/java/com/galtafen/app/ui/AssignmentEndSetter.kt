/*
 * Callback that stores each received string as the new assignment end state value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class AssignmentEndSetter(
    private val assignmentEnd: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        assignmentEnd.value = value
    }
}
