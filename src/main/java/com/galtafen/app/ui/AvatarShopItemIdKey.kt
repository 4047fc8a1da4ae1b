/*
 * Maps a wardrobe shop item to its id, returned as Any for use as a key.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AvatarWardrobeShopItem

internal object AvatarShopItemIdKey : (AvatarWardrobeShopItem) -> Any {
    override fun invoke(it: AvatarWardrobeShopItem): Any {
        return it.id
    }
}
