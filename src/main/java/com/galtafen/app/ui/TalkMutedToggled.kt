/*
 * Handler that records the muted toggle's latest value in the supplied mutable state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class TalkMutedToggled(private val settingsMuted: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        settingsMuted.value = value
    }
}
