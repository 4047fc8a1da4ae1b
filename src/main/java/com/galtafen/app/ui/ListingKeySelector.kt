/*
 * Supplies the key used for a market listing, which is the listing's own id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MarketListing

private object ListingKeySelector : (MarketListing) -> String {
    override fun invoke(listing: MarketListing) = listing.id
}
