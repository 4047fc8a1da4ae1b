/*
 * Reports a success flag, false by default, plus an optional FleetCommandUser.
 */
package com.galtafen.app.data

data class TransferFleetCommandResponse(
    val success: Boolean = false,
    val user: FleetCommandUser? = null,
)
