/*
 * Holds fleet, viewer, members and module states; each field has a default, so missing parts stay
 * empty.
 */
package com.galtafen.app.data

data class ChronicleSettingsSnapshotResponse(
    val fleet: FleetIdentity = FleetIdentity(),
    val viewer: ChronicleViewer = ChronicleViewer(),
    val members: List<ChronicleMember> = emptyList(),
    val modules: List<ChronicleModuleState> = emptyList(),
)
