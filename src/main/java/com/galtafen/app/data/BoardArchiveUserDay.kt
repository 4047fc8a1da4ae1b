/*
 * Holds one user's archived day: total, work and rest minutes, a per-room breakdown and sessions,
 * with both lists empty by default.
 */
package com.galtafen.app.data

data class BoardArchiveUserDay(
    val dayKey: String = "",
    val label: String = "",
    val totalMinutes: Int = 0,
    val workMinutes: Int = 0,
    val restMinutes: Int = 0,
    val rooms: List<BoardRoomBreakdownEntry> = emptyList(),
    val sessions: List<BoardLogEntryDto> = emptyList(),
)
