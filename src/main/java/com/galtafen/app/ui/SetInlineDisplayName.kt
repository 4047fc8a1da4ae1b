/*
 * A function object that writes each received string into the shared display-name state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetInlineDisplayName(
    private val inlineDisplayName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        inlineDisplayName.value = it
    }
}
