/*
 * Lists the ships and ranks an invitation can grant, plus a fleet-wide flag; all default to empty
 * or false.
 */
package com.galtafen.app.data

data class CrewInvitationGrantable(
    val fleetWide: Boolean = false,
    val ships: List<CrewInvitationShip> = emptyList(),
    val ranks: List<CrewInvitationRank> = emptyList(),
)
