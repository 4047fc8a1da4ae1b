/*
 * Callback that stores each received string as the new assignment date state value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class AssignmentDateSetter(
    private val assignmentDate: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        assignmentDate.value = value
    }
}
