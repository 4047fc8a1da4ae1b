/*
 * Describes one user's stay in a room; every field has a default, so partial data still builds an
 * instance.
 */
package com.galtafen.app.data

data class BoardLogEntryDto(
    val id: String = "",
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val roomId: String = "",
    val roomName: String = "",
    val roomType: String = "work",
    val startTime: String? = null,
    val endTime: String? = null,
    val durationMinutes: Int = 0,
    val isActive: Boolean = false,
)
