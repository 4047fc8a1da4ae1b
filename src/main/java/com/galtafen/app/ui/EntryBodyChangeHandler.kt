/*
 * Stores each new body text into the shared entryBody state as typed; trimming happens only on
 * submit.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class EntryBodyChangeHandler(
    private val entryBody: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        entryBody.value = value
    }
}
