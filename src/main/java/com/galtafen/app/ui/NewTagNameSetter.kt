/*
 * Callback that writes each typed name into shared state, replacing the earlier text.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class NewTagNameSetter(
    private val newTagNameDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        newTagNameDelegate.value = it
    }
}
