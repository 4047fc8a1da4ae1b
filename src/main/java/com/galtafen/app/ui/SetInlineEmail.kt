/*
 * A function object that writes each received string into the shared email state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetInlineEmail(
    private val inlineEmail: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        inlineEmail.value = it
    }
}
