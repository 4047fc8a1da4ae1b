/*
 * Callback that writes each edited password text into the shared MutableState, overwriting the
 * previous value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class LoginScreenPasswordChange(
    private val password: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        password.value = value
    }
}
