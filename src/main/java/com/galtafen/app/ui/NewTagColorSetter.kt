/*
 * Callback that stores each picked color string in shared state, replacing the previous value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class NewTagColorSetter(
    private val newTagColorDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        newTagColorDelegate.value = it
    }
}
