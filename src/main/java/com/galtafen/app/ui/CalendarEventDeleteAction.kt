/*
 * Wraps a delete handler into a callback bound to one event's mutation id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.CalendarEvent

private fun calendarEventDeleteAction(event: CalendarEvent, onDeleteEvent: (String) -> Unit): () -> Unit =
    { onDeleteEvent(calendarEventMutationId(event)) }
