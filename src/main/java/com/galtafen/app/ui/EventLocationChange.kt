/*
 * A text-change callback that writes each new location string into the shared location state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class EventLocationChange(
    private val eventLocation: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        eventLocation.value = text
    }
}
