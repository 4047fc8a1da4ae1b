/*
 * Maps a grouped entry of events to its string key, discarding the event list.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.CalendarEvent

private object CalendarGroupKeySelector : Function1<Map.Entry<String, List<CalendarEvent>>, String> {
    override fun invoke(it: Map.Entry<String, List<CalendarEvent>>): String {
        return it.key
    }
}
