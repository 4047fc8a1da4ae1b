/*
 * Result of an email change: an ok flag, with an email and a message that may each be null.
 */
package com.galtafen.app.data

data class EmailChangeResponse(
    val ok: Boolean = false,
    val email: String? = null,
    val message: String? = null,
)
