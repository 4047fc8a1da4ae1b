/*
 * Holds a login result whose defaults are ok false, empty names and role "user".
 */
package com.galtafen.app.data

data class LoginResponse(
    val ok: Boolean = false,
    val username: String = "",
    val displayName: String = "",
    val role: String = "user"
)
