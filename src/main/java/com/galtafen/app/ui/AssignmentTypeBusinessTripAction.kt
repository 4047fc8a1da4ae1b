/*
 * No-argument callback that sets the shared assignment type state to the business_trip code.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class AssignmentTypeBusinessTripAction(
    private val assignmentType: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        assignmentType.value = "business_trip"
    }
}
