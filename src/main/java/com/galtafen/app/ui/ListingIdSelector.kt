/*
 * Function object returning a listing's id wherever a listing-to-String function fits.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MarketListing

internal object ListingIdSelector : (MarketListing) -> String {
    override fun invoke(listing: MarketListing): String = listing.id
}
