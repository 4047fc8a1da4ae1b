/*
 * A function object that writes each received string into the shared time-zone state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetInlineTimeZone(
    private val inlineTimeZone: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        inlineTimeZone.value = it
    }
}
