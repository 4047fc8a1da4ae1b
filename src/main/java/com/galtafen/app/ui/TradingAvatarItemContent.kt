/*
 * Renders one wardrobe shop entry in a lazy list slot. It takes the entry at the given index and
 * passes it to AvatarWardrobeItemCard along with the server URL, the fortune point name and the
 * shared isSubmitting flag from the trading state, so every card shows the same submitting flag.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.AvatarWardrobeShopItem
import com.galtafen.app.data.EconomySnapshotResponse

/**
 * Item content for the wardrobe list; a purchase is reported through BuyAvatarWardrobeItemAction.
 */
internal class TradingAvatarItemContent(
    private val items: List<Any?>,
    private val uiState: GaltaFenUiState,
    private val data: EconomySnapshotResponse,
    private val tradingState: TradingUiState,
    private val onBuyAvatarWardrobeItem: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the entry at this index is not an
        // AvatarWardrobeShopItem, so only wardrobe items may be routed to this content.
        val item = items[index] as AvatarWardrobeShopItem
        AvatarWardrobeItemCard(
            item = item,
            serverUrl = uiState.serverUrl,
            fortuneName = data.pointNames.fortune,
            isSubmitting = tradingState.isSubmitting,
            onBuy = BuyAvatarWardrobeItemAction(onBuyAvatarWardrobeItem, item),
        )
    }
}
