/*
 * Summarises one archived day: optional start and end, user count, and work and rest minutes.
 */
package com.galtafen.app.data

data class BoardArchiveDayEntry(
    val dayKey: String = "",
    val label: String = "",
    val startedAt: String? = null,
    val endedAt: String? = null,
    val totalUsers: Int = 0,
    val workMinutes: Int = 0,
    val restMinutes: Int = 0,
)
