/*
 * Text-change callback that replaces the entry body state with each new text.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class EntryBodyChange(
    private val entryBodyState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        entryBodyState.value = text
    }
}
