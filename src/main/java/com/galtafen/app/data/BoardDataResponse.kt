/*
 * Bundles board rooms, active users, recent and day logs, and rest summaries into one response.
 * Each list defaults to empty when not passed.
 */
package com.galtafen.app.data

data class BoardDataResponse(
  val rooms: List<BoardRoom> = emptyList(),
  val activeUsers: List<BoardActiveUser> = emptyList(),
  val recentLogs: List<BoardLogEntryDto> = emptyList(),
  val dayLogs: List<BoardLogEntryDto> = emptyList(),
  val restSummary: List<BoardRestSummary> = emptyList(),
)
