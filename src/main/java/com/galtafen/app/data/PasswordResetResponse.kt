/*
 * The ok flag defaults to false, and message is optional, defaulting to null.
 */
package com.galtafen.app.data

data class PasswordResetResponse(
    val ok: Boolean = false,
    val message: String? = null
)
