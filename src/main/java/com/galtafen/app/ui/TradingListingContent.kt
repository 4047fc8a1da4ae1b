/*
 * Renders a market listing card with live buy and cancel actions for the listing at the given
 * index. The isSubmitting flag comes from the shared trading state, and each action wraps the
 * caller's callback together with this listing.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galtafen.app.data.EconomySnapshotResponse
import com.galtafen.app.data.MarketListing

internal class TradingListingContent(
    private val items: List<Any?>,
    private val uiState: GaltaFenUiState,
    private val data: EconomySnapshotResponse,
    private val tradingState: TradingUiState,
    private val onBuyListing: (String) -> Unit,
    private val onCancelListing: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val listing = items[index] as MarketListing
        // Both remember calls are keyed on the callback and the listing, so the same action
        // objects are kept across recompositions while neither changes; a new listing or a new
        // callback builds fresh actions.
        TradingListingCard(
            listing = listing,
            serverUrl = uiState.serverUrl,
            fortuneName = data.pointNames.fortune,
            isSubmitting = tradingState.isSubmitting,
            onBuy = remember(onBuyListing, listing) { BuyListingAction(onBuyListing, listing) },
            onCancel = remember(onCancelListing, listing) { CancelListingAction(onCancelListing, listing) },
        )
    }
}
