/*
 * Boolean callback that writes each received value into the notifications-enabled state, doing
 * nothing else.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class NotificationsEnabledChange(
    private val settingsNotificationsEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        settingsNotificationsEnabled.value = enabled
    }
}
