/*
 * Pairs a target user id with a mode string, defaulting to 0 and "normal".
 */
package com.galtafen.app.data

data class SenderNotificationMode(
    val targetUserId: Int = 0,
    val mode: String = "normal"
)
