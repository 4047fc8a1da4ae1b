/*
 * A text-change callback that writes each new memo string into the shared memo state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class EventMemoChange(
    private val eventMemo: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        eventMemo.value = text
    }
}
