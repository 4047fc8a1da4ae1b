/*
 * Click handler that sets todayFocused to true, then clears the CrewCalendarFocus.pending flag, in
 * that order.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class TodayFocusedClick(
    private val todayFocused: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        todayFocused.value = true
        CrewCalendarFocus.pending = false
    }
}
