/*
 * Groups fleet identity, viewer, ships, fleet members and three separate warning lists; every
 * field has a default, so the class can be built with no arguments.
 */
package com.galtafen.app.data

data class WarningSnapshotResponse(
    val fleet: FleetIdentity = FleetIdentity(),
    val viewer: WarningViewer = WarningViewer(),
    val ships: List<WarningShip> = emptyList(),
    val fleetMembers: List<WarningFleetMember> = emptyList(),
    val accessibleDrafts: List<WarningEntry> = emptyList(),
    val publishedWarnings: List<WarningEntry> = emptyList(),
    val withdrawnWarnings: List<WarningEntry> = emptyList()
)
