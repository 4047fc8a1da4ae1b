/*
 * Bundles fleet, ship and date with a generated summary, the provider and model that produced it,
 * and its ShishiAudienceStats.
 */
package com.galtafen.app.data

data class ShishiAudienceResponse(
    val fleet: FleetIdentity = FleetIdentity(),
    val ship: SaluteShip = SaluteShip(),
    val date: String = "",
    val generatedAt: String? = null,
    val provider: String = "",
    val model: String = "",
    val charLimit: Int? = null,
    val summary: String = "",
    val stats: ShishiAudienceStats = ShishiAudienceStats()
)
