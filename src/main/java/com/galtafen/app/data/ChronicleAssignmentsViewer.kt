/*
 * Holds a viewer's username, display name and captain flag, each with a default.
 */
package com.galtafen.app.data

data class ChronicleAssignmentsViewer(
    val username: String = "",
    val displayName: String = "",
    val isCaptain: Boolean = false
)
