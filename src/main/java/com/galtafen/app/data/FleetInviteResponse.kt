/*
 * Reports a success flag that defaults to false, along with an optional user and rank.
 */
package com.galtafen.app.data

data class FleetInviteResponse(
  val success: Boolean = false,
  val user: FleetCommandUser? = null,
  val rank: String? = null
)
