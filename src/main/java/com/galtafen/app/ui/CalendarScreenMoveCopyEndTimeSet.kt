/*
 * Stores a picked move/copy end time as given, without validation or end-date adjustment.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CalendarScreenMoveCopyEndTimeSet(
    private val moveCopyEndTime: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        moveCopyEndTime.value = value
    }
}
