/*
 * No-argument action that passes the captured item's id and then its name, in that order, to the
 * purchase callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AvatarWardrobeShopItem

internal class BuyAvatarWardrobeItemAction(
    private val onBuyAvatarWardrobeItem: (String, String) -> Unit,
    private val item: AvatarWardrobeShopItem
) : () -> Unit {
    override fun invoke() {
        this.onBuyAvatarWardrobeItem.invoke(item.id, item.name)
    }

}
