/*
 * Carries an action name, with an optional archive id that defaults to null.
 */
package com.galtafen.app.data

data class AlmanacCalendarActionRequest(
    val action: String,
    val archiveId: String? = null,
)
