/*
 * Describes one selectable recipient and flags whether that user belongs to the ship.
 */
package com.galtafen.app.data

data class BoardRecipientOption(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val isShipMember: Boolean = false
)
