/*
 * Describes one ship and its member list; every field has a default, so canManage is false unless
 * given.
 */
package com.galtafen.app.data

data class FleetShip(
    val id: String = "",
    val name: String = "",
    val createdByUserId: Int = 0,
    val creatorDisplayName: String = "",
    val creatorUsername: String = "",
    val members: List<FleetMemberLite> = emptyList(),
    val canManage: Boolean = false,
)
