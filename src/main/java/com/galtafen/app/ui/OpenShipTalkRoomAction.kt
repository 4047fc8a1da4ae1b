/*
 * An action that, when invoked, passes the room id first and then the ship id to the talk-room
 * callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip
import com.galtafen.app.data.TalkRoomSummary

private class OpenShipTalkRoomAction(
    private val onOpenTalkRoom: (String, String) -> Unit,
    private val room: TalkRoomSummary,
    private val ship: FleetShip
) : () -> Unit {
    override fun invoke() {
        onOpenTalkRoom(room.id, ship.id)
    }
}
