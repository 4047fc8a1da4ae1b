/*
 * Groups one shop ticket with wardrobe categories and items, all defaulting empty.
 */
package com.galtafen.app.data

data class AvatarShopPayload(
    val ticket: AvatarShopTicket = AvatarShopTicket(),
    val categories: List<AvatarWardrobeCategoryMeta> = emptyList(),
    val items: List<AvatarWardrobeShopItem> = emptyList()
)
