/*
 * A save callback that reads display name, email, time zone and preferences from their holders and
 * passes them to onSaveProfile in that order.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences

internal class SaveProfileHandler(
    private val onSaveProfile: (String, String, String, NotificationPreferences) -> Unit,
    private val inlineDisplayName: MutableState<String>,
    private val inlineEmail: MutableState<String>,
    private val inlineTimeZone: MutableState<String>,
    private val inlineNotificationPreferences: MutableState<NotificationPreferences>
) : () -> Unit {
    /**
     * The values are read at call time, not at construction, so a remembered instance sends the
     * latest edits.
     */
    override fun invoke() {
        onSaveProfile(
            inlineDisplayName.value,
            inlineEmail.value,
            inlineTimeZone.value,
            inlineNotificationPreferences.value
        )
    }
}
