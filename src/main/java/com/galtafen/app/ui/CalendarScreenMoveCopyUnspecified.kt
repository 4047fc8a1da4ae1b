/*
 * Sets the move/copy time mode to "unspecified", so a submit then sends no start or end time.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CalendarScreenMoveCopyUnspecified(
    private val moveCopyTimeMode: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        moveCopyTimeMode.value = "unspecified"
    }
}
