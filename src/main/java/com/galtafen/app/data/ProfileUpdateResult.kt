/*
 * Carries the outcome of a profile update; ok defaults to false and every other field to null.
 */
package com.galtafen.app.data

data class ProfileUpdateResult(
    val ok: Boolean = false,
    val displayName: String? = null,
    val email: String? = null,
    val timeZone: String? = null,
    val notificationPreferences: NotificationPreferences? = null,
)
