/*
 * Callback that stores each received string as the new assignment start state value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class AssignmentStartSetter(
    private val assignmentStart: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        assignmentStart.value = value
    }
}
