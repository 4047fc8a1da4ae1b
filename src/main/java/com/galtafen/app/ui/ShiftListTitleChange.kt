/*
 * Copies each received title string into the shared draftTitle state, without trimming or checking
 * it.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ShiftListTitleChange(private val draftTitle: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        draftTitle.value = it
    }
}
