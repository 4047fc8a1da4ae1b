/*
 * A callback object that, when invoked, hands the event's mutation id to the delete handler.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.CalendarEvent

internal class DeleteEventAction(
    private val onDeleteEvent: (String) -> Unit,
    private val event: CalendarEvent,
) : () -> Unit {
    override fun invoke() {
        onDeleteEvent(event.calendarEventMutationId())
    }
}
