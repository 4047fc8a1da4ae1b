/*
 * Keyboard-action handler that reads the current server URL, username and password and passes them
 * to onLogin in that order.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

internal class LoginScreenSubmitAction(
    private val uiState: GaltaFenUiState,
    private val onLogin: (String, String, String) -> Unit,
    private val serverUrl: MutableState<String>,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Does nothing while a login is already being submitted, so a repeated IME action cannot
        // start a second login.
        if (!uiState.isSubmittingLogin) {
            onLogin(
                serverUrl.value,
                username.value,
                password.value,
            )
        }
    }
}
