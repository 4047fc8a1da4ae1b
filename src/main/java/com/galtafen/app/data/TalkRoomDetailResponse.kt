/*
 * Wraps a single detail object, defaulting to an empty TalkRoomDetail when omitted.
 */
package com.galtafen.app.data

data class TalkRoomDetailResponse(
    val detail: TalkRoomDetail = TalkRoomDetail()
)
