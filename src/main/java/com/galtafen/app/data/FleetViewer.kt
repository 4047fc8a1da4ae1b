/*
 * Describes a viewer's role and rank, with both permission flags defaulting to false.
 */
package com.galtafen.app.data

data class FleetViewer(
    val role: String = "member",
    val rank: String = "trainee",
    val rankLabel: String = "見習い",
    val canManageFleet: Boolean = false,
    val canCreateShips: Boolean = false
)
