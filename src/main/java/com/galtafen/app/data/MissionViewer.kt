/*
 * Describes the viewing user; by default id is zero and isFleetCaptain is false.
 */
package com.galtafen.app.data

data class MissionViewer(
    val id: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val role: String = "",
    val isFleetCaptain: Boolean = false
)
