/*
 * Carries a user profile; any field not passed gets a default, such as timeZone Asia/Tokyo and
 * role user.
 */
package com.galtafen.app.data

data class ProfileResponse(
    val username: String = "",
    val displayName: String = "",
    val email: String? = null,
    val timeZone: String = "Asia/Tokyo",
    val notificationPreferences: NotificationPreferences? = null,
    val role: String = "user",
    val crewCode: String? = null,
)
