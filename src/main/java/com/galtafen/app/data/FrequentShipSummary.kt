/*
 * Records a ship's visit count and last visit time within its fleet, with no nullable fields.
 */
package com.galtafen.app.data

data class FrequentShipSummary(
    val shipId: String = "",
    val fleetId: String = "",
    val shipName: String = "",
    val fleetName: String = "",
    val visitCount: Int = 0,
    val lastVisitedAt: String = ""
)
