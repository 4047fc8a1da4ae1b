/*
 * Copies each received month string into the shared draftMonth state, with no format check here.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ShiftListMonthChange(private val draftMonth: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        draftMonth.value = it
    }
}
