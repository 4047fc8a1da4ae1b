/*
 * String callback that stores the given time text unchanged in the daily mute start state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class MuteDailyStartChange(
    private val settingsMuteDailyStart: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(time: String) {
        settingsMuteDailyStart.value = time
    }
}
