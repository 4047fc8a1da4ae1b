/*
 * Holds a user id, username and two boolean flags, defaulting to zero, empty and false.
 */
package com.galtafen.app.data

data class AlmanacCalendarViewer(
    val userId: Int = 0,
    val username: String = "",
    val isCalendarOwner: Boolean = false,
    val canManageCalendar: Boolean = false,
)
