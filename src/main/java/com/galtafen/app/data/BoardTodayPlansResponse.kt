/*
 * Holds a day key with its active members and plan entries.
 */
package com.galtafen.app.data

data class BoardTodayPlansResponse(
    val dayKey: String = "",
    val activeMembers: List<BoardMemberSummary> = emptyList(),
    val entries: List<BoardTodayPlanEntry> = emptyList(),
)
