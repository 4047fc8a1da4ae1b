/*
 * Passes the current server URL, username and password to onLogin, in that order. Each state is
 * read at click time, not at construction.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SubmitClickAction(
    private val onLogin: (String, String, String) -> Unit,
    private val serverUrl: MutableState<String>,
    private val username: MutableState<String>,
    private val password: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onLogin(
            serverUrl.value,
            username.value,
            password.value
        )
    }
}
