/*
 * Writes each text-field edit into the password state, which recomposes whatever reads it.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class PasswordChangeHandler(private val password: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        password.value = value
    }
}
