/*
 * Describes one participant; every field defaults to zero, an empty string or false.
 */
package com.galtafen.app.data

data class AlmanacCalendarParticipant(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val isOwner: Boolean = false,
)
