/*
 * Pairs a default action name with a required wardrobe item id.
 */
package com.galtafen.app.data

data class BuyAvatarWardrobeItemRequest(
    val action: String = "buy-avatar-wardrobe-item",
    val itemId: String,
)
