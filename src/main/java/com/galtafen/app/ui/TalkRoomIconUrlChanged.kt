/*
 * Handler that stores each edited room icon URL string in the given state, replacing the previous
 * value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class TalkRoomIconUrlChanged(
    private val settingsIconUrl: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        settingsIconUrl.value = value
    }
}
