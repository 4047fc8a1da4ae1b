/*
 * Requires title, description and priceFortune; action, imageUrl, visibilityScope and shipId fall
 * back to defaults when omitted.
 */
package com.galtafen.app.data

data class CreateListingRequest(
    val action: String = "create-listing",
    val title: String,
    val description: String,
    val imageUrl: String = "",
    val visibilityScope: String = "fleet",
    val shipId: String? = null,
    val priceFortune: Int
)
