/*
 * Sets the move/copy mode to "all_day", so submitting sends null start and end times.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class SetMoveCopyTimeModeAllDay(
    private val moveCopyTimeMode: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        moveCopyTimeMode.value = "all_day"
    }
}
