/*
 * Checklist item holding id, text and done flag; strings default to empty, done to false.
 */
package com.galtafen.app.data

data class BoardChecklistItem(
  val id: String = "",
  val text: String = "",
  val done: Boolean = false,
)
