/*
 * Turns the notifications switch into a handler that writes each new value into its state holder.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class TalkNotificationsToggled(
    private val settingsNotificationsEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        settingsNotificationsEnabled.value = value
    }
}
