/*
 * Describes one invitation with its ship, rank, status, creator, use and timestamps as strings;
 * only id, status and canRevoke are non-null.
 */
package com.galtafen.app.data

data class CrewInvitationItem(
    val id: String = "",
    val shipId: String? = null,
    val shipName: String? = null,
    val rank: String? = null,
    val status: String = "",
    val createdByName: String? = null,
    val createdAt: String? = null,
    val expiresAt: String? = null,
    val usedAt: String? = null,
    val usedByName: String? = null,
    val canRevoke: Boolean = false,
)
