/*
 * Models one wardrobe shop listing, pairing its price and images with the player's ownership,
 * purchasability and equipped slots.
 */
package com.galtafen.app.data

/**
 * Every property has a default, so a no-argument constructor also exists.
 */
data class AvatarWardrobeShopItem(
    val id: String = "",
    val category: String = "",
    val tier: Int = 1,
    val tierLabel: String = "",
    val name: String = "",
    val description: String = "",
    val priceFortune: Int = 0,
    val grantsRefreshTickets: Int = 0,
    val imageUrl: String? = null,
    val fallbackImageUrl: String? = null,
    val colorHex: String? = null,
    val owned: Boolean = false,
    val canBuy: Boolean = false,
    val equippedSlots: List<String> = emptyList()
)
