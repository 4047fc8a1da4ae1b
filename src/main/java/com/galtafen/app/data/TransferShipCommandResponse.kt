/*
 * Returns a success flag, false unless set, with a nullable FleetCommandUser.
 */
package com.galtafen.app.data

data class TransferShipCommandResponse(
    val success: Boolean = false,
    val user: FleetCommandUser? = null,
)
