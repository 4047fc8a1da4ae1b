/*
 * Input form of a checklist item, where id and text default to null rather than empty.
 */
package com.galtafen.app.data

data class BoardChecklistItemInput(
  val id: String? = null,
  val text: String? = null,
  val done: Boolean = false,
)
