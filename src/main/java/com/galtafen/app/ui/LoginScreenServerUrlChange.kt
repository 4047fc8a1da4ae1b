/*
 * Callback that stores each edited server URL text into the shared MutableState, replacing the old
 * value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class LoginScreenServerUrlChange(
    private val serverUrl: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        serverUrl.value = value
    }
}
