/*
 * Collects four pieces of profile form state into one no-argument save callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences

internal class ProfileSaveAction(
    private val onSaveProfile: (String, String, String, NotificationPreferences) -> Unit,
    private val displayName: MutableState<String>,
    private val email: MutableState<String>,
    private val timeZone: MutableState<String>,
    private val notificationPreferences: MutableState<NotificationPreferences>,
) : () -> Unit {
    /**
     * Each state is read at the moment of the call, so a save sends the latest edits in the order
     * display name, email, time zone, preferences.
     */
    override fun invoke() = onSaveProfile(
        displayName.value,
        email.value,
        timeZone.value,
        notificationPreferences.value,
    )
}
