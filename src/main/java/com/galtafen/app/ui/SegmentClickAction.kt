/*
 * Adapts an event-click callback into a no-argument action that passes along the bound segment's
 * event.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.CalendarEvent

internal class SegmentClickAction(
    private val onEventClick: (CalendarEvent) -> Unit,
    private val segment: AndroidAlmanacSegment,
) : () -> Unit {
    override fun invoke() {
        onEventClick(segment.event)
    }
}
