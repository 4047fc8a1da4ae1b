/*
 * Click handler that reads server URL, username and password at click time and passes them to
 * onLogin in that order; unlike the keyboard action, it does not check isSubmittingLogin.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class LoginScreenSubmitClick(
    private val onLogin: (String, String, String) -> Unit,
    private val serverUrl: MutableState<String>,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onLogin(
            serverUrl.value,
            username.value,
            password.value,
        )
    }
}
