/*
 * Function object that writes each new display-name string into the shared Compose state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class DisplayNameSetter(
    private val displayNameState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        displayNameState.value = it
    }
}
