/*
 * Replaces the whole held NotificationPreferences with the value it is given instead of merging
 * fields, so callers must pass a complete object.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences

internal class NotificationPreferencesChangeHandler(
    private val inlineNotificationPreferences: MutableState<NotificationPreferences>
) : (NotificationPreferences) -> Unit {
    override fun invoke(preferences: NotificationPreferences) {
        inlineNotificationPreferences.value = preferences
    }
}
