/*
 * Summarises one fleet with its viewer and members; every field defaults, so missing values read
 * as zero, empty or null.
 */
package com.galtafen.app.data

data class FleetSummary(
    val id: String = "",
    val name: String = "",
    val ownerId: Int = 0,
    val memberCount: Int = 0,
    val admiralName: String = "",
    val defaultShipId: String? = null,
    val deletedAt: String? = null,
    val viewer: FleetViewer = FleetViewer(),
    val members: List<FleetMember> = emptyList(),
)
