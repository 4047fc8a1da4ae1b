/*
 * Carries a ship ID and an action string, with an optional title that defaults to null.
 */
package com.galtafen.app.data

data class TalkNoteActionRequest(
    val shipId: String,
    val action: String,
    val title: String? = null,
)
