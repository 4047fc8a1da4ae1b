/*
 * When invoked, writes the "delete" marker into shared state, recording deletion as the pending
 * calendar action.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class DeleteCalendarAction(
    private val pendingCalendarAction: MutableState<String>
) : Function0<Unit> {
    override fun invoke(): Unit {
        pendingCalendarAction.value = "delete"
    }
}
