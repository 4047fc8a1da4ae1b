/*
 * Describes one member's identity, role, rank with its display label, join time and captain-class
 * flag; every field has a default.
 */
package com.galtafen.app.data

data class ShipPrincipleMember(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val role: String = "member",
    val rank: String = "trainee",
    val rankLabel: String = "見習い",
    val shipJoinedAt: String = "",
    val isCaptainClass: Boolean = false,
)
