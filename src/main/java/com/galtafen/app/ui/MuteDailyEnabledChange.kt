/*
 * Boolean callback that copies each received value into the daily-mute-enabled state, doing
 * nothing else.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class MuteDailyEnabledChange(
    private val settingsMuteDailyEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        settingsMuteDailyEnabled.value = enabled
    }
}
