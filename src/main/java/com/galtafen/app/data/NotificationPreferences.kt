/*
 * Both channel switches default to true, kinds defaults to all enabled, and fleetOverrides starts
 * as an empty map.
 */
package com.galtafen.app.data

data class NotificationPreferences(
    val emailEnabled: Boolean = true,
    val pushEnabled: Boolean = true,
    val kinds: NotificationKindPreferences = NotificationKindPreferences(),
    val fleetOverrides: Map<String, NotificationPreferenceOverride> = emptyMap()
)
