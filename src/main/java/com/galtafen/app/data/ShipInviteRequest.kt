/*
 * Carries one required crew code, since that property has no default.
 */
package com.galtafen.app.data

data class ShipInviteRequest(
    val crewCode: String
)
