/*
 * Maps an entry of grouped calendar events to its string key, for use where a key function is
 * expected.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.CalendarEvent

internal data object CalendarGroupKey :
    (Map.Entry<String, List<CalendarEvent>>) -> String {
    override fun invoke(item: Map.Entry<String, List<CalendarEvent>>): String = item.key
}
