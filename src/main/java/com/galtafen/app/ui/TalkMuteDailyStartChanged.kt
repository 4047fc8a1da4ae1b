/*
 * Handler that stores each edited daily mute start text in the given state as entered.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class TalkMuteDailyStartChanged(private val settingsMuteDailyStart: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        settingsMuteDailyStart.value = value
    }
}
