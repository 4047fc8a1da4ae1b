/*
 * A function object that returns a room summary's id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkRoomSummary

private object TalkRoomIdSelector : (TalkRoomSummary) -> String {
    override fun invoke(room: TalkRoomSummary): String = room.id
}
