/*
 * Wraps a listing as a no-argument action that sends its id to onBuyListing.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MarketListing

internal class BuyListingAction(
    private val onBuyListing: (String) -> Unit,
    private val listing: MarketListing,
) : () -> Unit {
    override fun invoke() {
        onBuyListing(listing.id)
    }
}
