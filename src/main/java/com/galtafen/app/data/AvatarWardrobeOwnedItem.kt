/*
 * Holds one wardrobe item's category, slot category, tier, price, granted tickets, optional image
 * URLs and color; tier defaults to 1, other numbers to 0.
 */
package com.galtafen.app.data

data class AvatarWardrobeOwnedItem(
  val id: String = "",
  val category: String = "",
  val slotCategory: String = "",
  val tier: Int = 1,
  val tierLabel: String = "",
  val name: String = "",
  val description: String = "",
  val priceFortune: Int = 0,
  val grantsRefreshTickets: Int = 0,
  val imageUrl: String? = null,
  val fallbackImageUrl: String? = null,
  val colorHex: String? = null
)
