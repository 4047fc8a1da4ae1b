/*
 * When invoked, writes the "leave" marker into shared state, recording leaving as the pending
 * calendar action.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class LeaveCalendarAction(
    private val pendingCalendarAction: MutableState<String>
) : Function0<Unit> {
    override fun invoke(): Unit {
        pendingCalendarAction.value = "leave"
    }
}
