/*
 * Bundles fleet, viewer, members and missions; every field has a default, so a bare instance holds
 * empty lists and default objects.
 */
package com.galtafen.app.data

data class MissionSnapshotResponse(
    val fleet: FleetIdentity = FleetIdentity(),
    val viewer: MissionViewer = MissionViewer(),
    val members: List<MissionMember> = emptyList(),
    val missions: List<MissionEntry> = emptyList()
)
