/*
 * Change handler that overwrites the shared title state with each new text value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class SaluteTitleChange(
    private val title: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        title.value = it
    }
}
