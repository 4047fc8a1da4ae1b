/*
 * Carries a single success flag, which defaults to false.
 */
package com.galtafen.app.data

data class SuccessResponse(
    val success: Boolean = false
)
