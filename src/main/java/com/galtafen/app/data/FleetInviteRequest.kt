/*
 * Pairs a required crew code with an optional rank that defaults to null.
 */
package com.galtafen.app.data

data class FleetInviteRequest(
  val crewCode: String,
  val rank: String? = null
)
