/*
 * Carries a ship name, review members and submissions, each empty by default.
 */
package com.galtafen.app.data

data class ShipOathReviewPayload(
    val shipName: String = "",
    val members: List<ShipPrincipleReviewMember> = emptyList(),
    val submissions: List<ShipPrincipleReviewSubmission> = emptyList()
)
