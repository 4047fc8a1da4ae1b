/*
 * Bundles a room summary with members, sender notification modes and notes, all defaulted to empty
 * values.
 */
package com.galtafen.app.data

data class TalkRoomDetail(
    val room: TalkRoomSummary = TalkRoomSummary(),
    val members: List<TalkMemberSummary> = emptyList(),
    val senderNotificationModes: List<SenderNotificationMode> = emptyList(),
    val notes: List<TalkNote> = emptyList()
)
