/*
 * Shows one of two fixed labels, chosen by item.canBuy.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.AvatarWardrobeShopItem

@Composable
internal fun RowScope.AvatarWardrobeBuyLabel(item: AvatarWardrobeShopItem) {
    Text(if (item.canBuy) "購入する" else "金貨不足")
}
