/*
 * Password reset result: ok defaults to false and password to null.
 */
package com.galtafen.app.data

data class AdminResetPasswordResponse(
    val ok: Boolean = false,
    val password: String? = null,
)
