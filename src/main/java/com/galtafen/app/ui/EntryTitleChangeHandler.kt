/*
 * Stores each new title text into the shared entryTitle state as typed; trimming happens only on
 * submit.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class EntryTitleChangeHandler(
    private val entryTitle: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        entryTitle.value = value
    }
}
