/*
 * Text-change callback that stores each new completed-at input value, unchanged, in the shared
 * state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class CompletedAtChange(
    private val completedAtInputState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        completedAtInputState.value = value
    }
}
