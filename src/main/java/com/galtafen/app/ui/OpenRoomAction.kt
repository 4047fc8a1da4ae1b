/*
 * Callable that passes the stored room's id to the open-room callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkRoomSummary

internal class OpenRoomAction(private val onOpenRoom: (String) -> Unit, private val room: TalkRoomSummary) : () -> Unit {
    override fun invoke() {
        onOpenRoom(room.id)
    }
}
