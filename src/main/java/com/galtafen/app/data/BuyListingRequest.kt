/*
 * Pairs a default action name with a required listing id.
 */
package com.galtafen.app.data

data class BuyListingRequest(
    val action: String = "buy-listing",
    val listingId: String,
)
