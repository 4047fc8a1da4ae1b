/*
 * Holds the month and an optional ship id for a shift notification.
 */
package com.galtafen.app.data

data class ShiftNotifyRequest(
    val month: String,
    val shipId: String? = null
)
