/*
 * Describes a viewer by user id, username and a fleet-captain flag.
 */
package com.galtafen.app.data

data class AlmanacViewer(
    val userId: Int = 0,
    val username: String = "",
    val isFleetCaptain: Boolean = false
)
