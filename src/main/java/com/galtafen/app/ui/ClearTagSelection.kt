/*
 * A no-argument callback that clears the shared tag selection by setting its id to an empty
 * string.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ClearTagSelection(
    private val selectedTagId: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedTagId.value = ""
    }
}
