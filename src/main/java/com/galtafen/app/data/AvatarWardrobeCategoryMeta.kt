/*
 * Describes one wardrobe category; every field defaults to empty or zero.
 */
package com.galtafen.app.data

data class AvatarWardrobeCategoryMeta(
  val id: String = "",
  val label: String = "",
  val count: Int = 0,
  val description: String = ""
)
