/*
 * Turns the daily mute switch into a handler that writes each new on or off value into its state
 * holder.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class TalkMuteDailyEnabledToggled(
    private val settingsMuteDailyEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        settingsMuteDailyEnabled.value = value
    }
}
