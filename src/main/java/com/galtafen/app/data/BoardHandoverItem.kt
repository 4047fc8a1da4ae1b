/*
 * A single handover line with an id and text, both defaulting to empty.
 */
package com.galtafen.app.data

data class BoardHandoverItem(
  val id: String = "",
  val text: String = "",
)
