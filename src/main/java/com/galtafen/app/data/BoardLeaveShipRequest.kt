/*
 * Needs only a ship id; action defaults to "leave-ship", so callers rarely set it.
 */
package com.galtafen.app.data

data class BoardLeaveShipRequest(
    val action: String = "leave-ship",
    val shipId: String,
)
