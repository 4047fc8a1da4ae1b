/*
 * Bundles recent log entries, day summaries and members, with each list empty by default.
 */
package com.galtafen.app.data

data class BoardArchiveIndexResponse(
    val recent24Hours: List<BoardLogEntryDto> = emptyList(),
    val days: List<BoardArchiveDayEntry> = emptyList(),
    val members: List<BoardArchiveMemberEntry> = emptyList(),
)
