/*
 * Immutable member record; every property has a default, so it can be built with no arguments.
 */
package com.galtafen.app.data

data class SaluteMember(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val role: String = "",
    val isShipMember: Boolean = false,
)
