/*
 * Boolean callback that writes each received value into the muted state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class MutedChange(
    private val settingsMuted: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        settingsMuted.value = enabled
    }
}
