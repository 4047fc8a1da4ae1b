/*
 * Records one active user's room, optional start time, duration and avatar map; every field has a
 * default.
 */
package com.galtafen.app.data

data class BoardActiveUser(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val roomId: String = "",
    val startTime: String? = null,
    val durationMinutes: Int = 0,
    val avatar: Map<String, Any>? = null,
)
