/*
 * Wraps a list of market listings, which is empty by default.
 */
package com.galtafen.app.data

data class MarketPayload(
    val listings: List<MarketListing> = emptyList()
)
