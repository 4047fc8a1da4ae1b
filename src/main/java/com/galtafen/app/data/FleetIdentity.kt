/*
 * Identifies a fleet by a string id and a name, both empty by default.
 */
package com.galtafen.app.data

data class FleetIdentity(
  val id: String = "",
  val name: String = ""
)
