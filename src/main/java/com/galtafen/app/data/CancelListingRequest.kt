/*
 * Request body whose action defaults to "cancel-listing", so callers supply only the listing id.
 */
package com.galtafen.app.data

data class CancelListingRequest(
    val action: String = "cancel-listing",
    val listingId: String
)
