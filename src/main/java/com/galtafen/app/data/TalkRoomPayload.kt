/*
 * Pairs one TalkRoomDetail with its list of TalkMessage values.
 */
package com.galtafen.app.data

data class TalkRoomPayload(
    val detail: TalkRoomDetail,
    val messages: List<TalkMessage>,
)
