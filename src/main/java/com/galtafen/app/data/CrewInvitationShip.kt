/*
 * Identifies a ship by id and name; both default to empty strings.
 */
package com.galtafen.app.data

data class CrewInvitationShip(
    val id: String = "",
    val name: String = "",
)
