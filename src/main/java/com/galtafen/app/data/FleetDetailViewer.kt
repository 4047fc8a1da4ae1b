/*
 * Holds the viewer's user id, role, rank and permission flags; each flag defaults to false, and
 * the role and rank default to the lowest shown values.
 */
package com.galtafen.app.data

data class FleetDetailViewer(
  val userId: Int = 0,
  val role: String = "member",
  val rank: String = "trainee",
  val rankLabel: String = "見習い",
  val canManageCrew: Boolean = false,
  val canManageFleet: Boolean = false,
  val canCreateShips: Boolean = false
)
