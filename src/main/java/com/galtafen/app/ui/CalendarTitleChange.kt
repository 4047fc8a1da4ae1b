/*
 * Copies each edited calendar title string into the shared draft state, replacing its previous
 * value.
 */
package com.galtafen.app.ui

internal class CalendarTitleChange(
    private val calendarTitleDraft: androidx.compose.runtime.MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String): Unit {
        calendarTitleDraft.value = value
    }
}
