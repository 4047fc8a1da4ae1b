/*
 * Needs only a ship id; action defaults to "mark-handovers-read".
 */
package com.galtafen.app.data

data class BoardMarkHandoversReadRequest(
    val action: String = "mark-handovers-read",
    val shipId: String,
)
