/*
 * Handler that stores each edited daily mute end text in the given state as entered.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class TalkMuteDailyEndChanged(private val settingsMuteDailyEnd: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        settingsMuteDailyEnd.value = value
    }
}
