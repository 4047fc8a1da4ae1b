/*
 * Renders a market listing card in a lazy list slot without live trading actions. The isSubmitting
 * flag is fixed to true, and the card gets TradingListingNoopBuy and TradingListingNoopCancel in
 * place of the real buy and cancel actions.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.EconomySnapshotResponse
import com.galtafen.app.data.MarketListing

internal class TradingListingCardContent(
    private val items: List<Any?>,
    private val uiState: GaltaFenUiState,
    private val data: EconomySnapshotResponse,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the entry at this index is not a MarketListing.
        val listing = items[index] as MarketListing
        TradingListingCard(
            listing = listing,
            serverUrl = uiState.serverUrl,
            fortuneName = data.pointNames.fortune,
            isSubmitting = true,
            onBuy = TradingListingNoopBuy,
            onCancel = TradingListingNoopCancel,
        )
    }
}
