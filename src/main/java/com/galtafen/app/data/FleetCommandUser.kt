/*
 * Describes a user by numeric id, username and display name, each with a default.
 */
package com.galtafen.app.data

data class FleetCommandUser(
  val id: Int = 0,
  val username: String = "",
  val displayName: String = ""
)
