/*
 * Holds active and deleted note summaries plus a chat-management flag, which default to empty or
 * false.
 */
package com.galtafen.app.data

data class TalkNotesResponse(
    val notes: List<TalkNoteSummary> = emptyList(),
    val deletedNotes: List<TalkNoteSummary> = emptyList(),
    val canManageChat: Boolean = false,
)
