/*
 * Holds a member's numeric user id, username, display name and role.
 */
package com.galtafen.app.data

data class ChronicleMember(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val role: String = ""
)
