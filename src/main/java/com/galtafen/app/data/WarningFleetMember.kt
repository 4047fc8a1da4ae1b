/*
 * An immutable fleet member record; each field has a default, so an empty one can be built.
 */
package com.galtafen.app.data

data class WarningFleetMember(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val role: String = "",
    val rank: String = "",
    val isShipMember: Boolean = false,
)
