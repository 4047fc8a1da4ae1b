/*
 * Invoking it with no arguments passes the stored calendar's id to onOpenCalendar.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AlmanacCalendarSummary

private class AlmanacOpenCalendarAction(
    private val onOpenCalendar: (String) -> Unit,
    private val calendar: AlmanacCalendarSummary,
) : Function0<Unit> {
    override fun invoke() {
        onOpenCalendar(calendar.id)
    }

}
