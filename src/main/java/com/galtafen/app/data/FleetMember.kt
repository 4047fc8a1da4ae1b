/*
 * Describes one member by user id, names, role, rank, rank label and crew code; the role and rank
 * defaults match those of FleetDetailViewer.
 */
package com.galtafen.app.data

data class FleetMember(
  val userId: Int = 0,
  val username: String = "",
  val displayName: String = "",
  val role: String = "member",
  val rank: String = "trainee",
  val rankLabel: String = "見習い",
  val crewCode: String = ""
)
