/*
 * Defaults to success false and a null user when nothing is supplied.
 */
package com.galtafen.app.data

data class ShipInviteResponse(
    val success: Boolean = false,
    val user: FleetCommandUser? = null
)
