/*
 * Turns the mention-only toggle into a handler that stores each new value in the shared state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class TalkMentionOnlyToggled(private val settingsMentionOnly: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        settingsMentionOnly.value = value
    }
}
