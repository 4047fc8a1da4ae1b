/*
 * Links a slot to an optional item and color item, each kept as both an id and an object.
 */
package com.galtafen.app.data

data class AvatarWardrobeEquippedSlot(
  val slot: String = "",
  val itemId: String? = null,
  val item: AvatarWardrobeOwnedItem? = null,
  val colorItemId: String? = null,
  val colorItem: AvatarWardrobeOwnedItem? = null
)
