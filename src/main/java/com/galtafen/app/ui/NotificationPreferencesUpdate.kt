/*
 * Adapts a MutableState into a callback that replaces the whole NotificationPreferences value at
 * once, so anything reading that state sees the new preferences.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences

internal class NotificationPreferencesUpdate(
    private val notificationPreferences: MutableState<NotificationPreferences>,
) : (NotificationPreferences) -> Unit {
    override fun invoke(prefs: NotificationPreferences) {
        notificationPreferences.value = prefs
    }
}
