/*
 * A no-argument function object that sends the captured room's id to the open-room callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkRoomSummary

private class TalkRoomOpenAction(
    private val onOpenRoom: (String) -> Unit,
    private val room: TalkRoomSummary,
) : () -> Unit {
    override fun invoke() {
        onOpenRoom(room.id)
    }
}
