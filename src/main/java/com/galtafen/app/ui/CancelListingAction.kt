/*
 * Wraps a listing as a no-argument action that sends its id to onCancelListing.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MarketListing

internal class CancelListingAction(
    private val onCancelListing: (String) -> Unit,
    private val listing: MarketListing,
) : () -> Unit {
    override fun invoke() {
        onCancelListing(listing.id)
    }
}
