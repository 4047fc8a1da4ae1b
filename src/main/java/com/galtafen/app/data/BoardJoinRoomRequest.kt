/*
 * Needs both a ship id and a room id; action defaults to "join-room".
 */
package com.galtafen.app.data

data class BoardJoinRoomRequest(
    val action: String = "join-room",
    val shipId: String,
    val roomId: String,
)
