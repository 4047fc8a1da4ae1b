/*
 * Text-change callback that writes each new username into the shared state without any filtering.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class UsernameChangeHandler(
    private val usernameState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(username: String) {
        usernameState.value = username
    }
}
