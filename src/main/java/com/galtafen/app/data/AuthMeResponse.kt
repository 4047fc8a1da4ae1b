/*
 * User profile where role defaults to user and both email fields are optional.
 */
package com.galtafen.app.data

data class AuthMeResponse(
    val username: String = "",
    val displayName: String = "",
    val email: String? = null,
    val emailVerified: Boolean? = null,
    val role: String = "user"
)
