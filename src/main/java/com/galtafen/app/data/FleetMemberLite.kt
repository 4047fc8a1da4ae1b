package com.galtafen.app.data

/** Minimal fleet-member info listed on a ship. */
data class FleetMemberLite(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
)
