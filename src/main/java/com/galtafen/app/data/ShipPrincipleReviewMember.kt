/*
 * Pairs a numeric user id with a display name, defaulting to 0 and an empty string.
 */
package com.galtafen.app.data

data class ShipPrincipleReviewMember(
    val userId: Int = 0,
    val displayName: String = ""
)
