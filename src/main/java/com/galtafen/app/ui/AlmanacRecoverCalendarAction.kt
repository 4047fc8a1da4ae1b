/*
 * Forwards an archived calendar to the recover callback. An archive whose action is "deleted"
 * requests "restore", any other action requests "rejoin", and a blank archive id is passed as
 * null.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.RecoverableCalendar

internal class AlmanacRecoverCalendarAction(
    private val onRecoverCalendar: (calendarId: String, action: String, archiveId: String?) -> Unit,
    private val archive: RecoverableCalendar
) : () -> Unit {
    override fun invoke() {
        onRecoverCalendar(
            archive.calendarId,
            if (archive.action == "deleted") "restore" else "rejoin",
            archive.archiveId.ifBlank { null }
        )
    }
}
