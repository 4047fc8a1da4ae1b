/*
 * Builds a string key for a recoverable calendar from its calendar id, action and archive id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.RecoverableCalendar

internal val RecoverableCalendarKey: (RecoverableCalendar) -> Any = { recovery -> "recover-${recovery.calendarId}-${recovery.action}-${recovery.archiveId}" }
