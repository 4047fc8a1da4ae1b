/*
 * Handles the keyboard's submit action by calling onLogin with the current server URL, username
 * and password.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

internal class SubmitOnKeyboardAction(
    private val uiState: GaltaFenUiState,
    private val onLogin: (String, String, String) -> Unit,
    private val serverUrl: MutableState<String>,
    private val username: MutableState<String>,
    private val password: MutableState<String>
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Does nothing while a login is already submitting, so repeated IME presses don't start
        // duplicate logins.
        if (!uiState.isSubmittingLogin) {
            onLogin(serverUrl.value, username.value, password.value)
        }
    }

}
