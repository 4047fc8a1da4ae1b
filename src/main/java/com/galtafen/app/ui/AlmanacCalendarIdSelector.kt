/*
 * Maps a calendar summary to its id, returned as Any through Function1.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AlmanacCalendarSummary

internal object AlmanacCalendarIdSelector : Function1<AlmanacCalendarSummary, Any?> {
    override fun invoke(calendar: AlmanacCalendarSummary): Any {
        return calendar.id
    }

}
