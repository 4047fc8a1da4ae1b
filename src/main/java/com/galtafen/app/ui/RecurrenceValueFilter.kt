/*
 * Text change handler that keeps only digit characters, so "1a2" is stored as "12" and input with
 * no digits stores an empty string.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class RecurrenceValueFilter(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it.filter(Char::isDigit)
    }
}
