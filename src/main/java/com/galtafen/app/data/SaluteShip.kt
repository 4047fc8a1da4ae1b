/*
 * Pairs a ship id with its name as an immutable value.
 */
package com.galtafen.app.data

data class SaluteShip(
  val id: String = "",
  val name: String = ""
)
