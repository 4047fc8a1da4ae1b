/*
 * Describes the current user: name, role and two membership flags, both false by default.
 */
package com.galtafen.app.data

data class ChronicleViewer(
    val username: String = "",
    val displayName: String = "",
    val role: String = "",
    val isFleetCaptain: Boolean = false,
    val isShipMember: Boolean = false,
)
