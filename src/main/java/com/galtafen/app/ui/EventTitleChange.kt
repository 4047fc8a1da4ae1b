/*
 * A text-change callback that writes each new title string into the shared title state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class EventTitleChange(
    private val eventTitle: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        eventTitle.value = text
    }
}
