/*
 * Turns a no-argument save click into a call of the four-argument save callback, filling the
 * arguments from the profile states.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences

internal class ProfileSaveAction(
    private val onSaveProfile: Function4<String, String, String, NotificationPreferences, Unit>,
    private val displayNameState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val timeZoneState: MutableState<String>,
    private val notificationPreferencesState: MutableState<NotificationPreferences>
) : () -> Unit {
    override fun invoke() {
        // Values are read at call time, so the latest edits are sent even when this object was
        // built several renders earlier.
        onSaveProfile(
            displayNameState.value,
            emailState.value,
            timeZoneState.value,
            notificationPreferencesState.value
        )
    }
}
