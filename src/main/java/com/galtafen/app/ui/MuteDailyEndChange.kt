/*
 * String callback that stores the given time text unchanged in the daily mute end state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class MuteDailyEndChange(
    private val settingsMuteDailyEnd: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(time: String) {
        settingsMuteDailyEnd.value = time
    }
}
