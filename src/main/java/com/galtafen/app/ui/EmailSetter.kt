/*
 * Writes each edited e-mail string straight into the shared Compose state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class EmailSetter(
    private val emailState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        emailState.value = it
    }
}
