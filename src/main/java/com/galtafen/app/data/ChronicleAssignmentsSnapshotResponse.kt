/*
 * Bundles fleet, optional ship, viewer and assignment list into one immutable snapshot, with a
 * default for every field.
 */
package com.galtafen.app.data

data class ChronicleAssignmentsSnapshotResponse(
    val fleet: FleetIdentity = FleetIdentity(),
    val ship: SaluteShip? = null,
    val viewer: ChronicleAssignmentsViewer = ChronicleAssignmentsViewer(),
    val assignments: List<ChronicleAssignment> = emptyList(),
)
