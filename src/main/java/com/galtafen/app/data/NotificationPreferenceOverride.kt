/*
 * All three fields are nullable and default to null when not supplied.
 */
package com.galtafen.app.data

data class NotificationPreferenceOverride(
    val emailEnabled: Boolean? = null,
    val pushEnabled: Boolean? = null,
    val kinds: NotificationKindOverridePreferences? = null
)
