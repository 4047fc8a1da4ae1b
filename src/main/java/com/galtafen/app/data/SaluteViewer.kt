/*
 * Immutable description of a viewer's identity and two membership flags, both false by default.
 */
package com.galtafen.app.data

data class SaluteViewer(
    val username: String = "",
    val displayName: String = "",
    val role: String = "",
    val rank: String = "",
    val isFleetCaptain: Boolean = false,
    val isShipMember: Boolean = false
)
