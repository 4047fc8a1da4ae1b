/*
 * Adapts a MutableState into a (NotificationPreferences) -> Unit callback: each call replaces the
 * whole stored value, which recomposes any composable reading that state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences

internal class ProfileNotificationPreferencesSetter(
    private val notificationPreferences: MutableState<NotificationPreferences>,
) : (NotificationPreferences) -> Unit {
    override fun invoke(it: NotificationPreferences) {
        notificationPreferences.value = it
    }
}
