/*
 * Sets the move/copy mode to "unspecified", so submitting sends null start and end times.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class SetMoveCopyTimeModeUnspecified(
    private val moveCopyTimeMode: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        moveCopyTimeMode.value = "unspecified"
    }
}
