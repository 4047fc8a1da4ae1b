/*
 * Records the minutes for one room, keyed by room name rather than id.
 */
package com.galtafen.app.data

data class BoardRoomBreakdownEntry(
    val roomName: String = "",
    val minutes: Int = 0
)
