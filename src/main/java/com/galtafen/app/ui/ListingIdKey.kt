/*
 * Function object that maps a market listing to its id string.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MarketListing

internal object ListingIdKey : (MarketListing) -> String {
    override fun invoke(listing: MarketListing): String = listing.id
}
