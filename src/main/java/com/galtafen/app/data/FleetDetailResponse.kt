/*
 * Bundles a fleet's identity, the viewer's role and permissions, its members and its ships; both
 * lists default to empty.
 */
package com.galtafen.app.data

data class FleetDetailResponse(
  val fleet: FleetIdentity = FleetIdentity(),
  val viewer: FleetDetailViewer = FleetDetailViewer(),
  val members: List<FleetMember> = emptyList(),
  val ships: List<FleetShip> = emptyList()
)
