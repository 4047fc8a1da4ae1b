/*
 * Singleton function that returns a talk room summary's id as a key.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkRoomSummary

internal object TalkRoomIdKey : (TalkRoomSummary) -> Any {
    override fun invoke(room: TalkRoomSummary): Any = room.id
}
