/*
 * Viewer identity: numeric id, username and display name, defaulting to zero and empty strings.
 */
package com.galtafen.app.data

data class CouncilViewer(
    val id: Int = 0,
    val username: String = "",
    val displayName: String = "",
)
