/*
 * Carries profile changes; displayName and timeZone are required, while email may be null.
 */
package com.galtafen.app.data

data class ProfileUpdateRequest(
    val displayName: String,
    val email: String?,
    val timeZone: String,
    val notificationPreferences: NotificationPreferences? = null,
)
