/*
 * Switches the move/copy form's time mode to "all_day", changing nothing else.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CalendarScreenMoveCopyAllDay(
    private val moveCopyTimeMode: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        moveCopyTimeMode.value = "all_day"
    }
}
