/*
 * A (String) -> Unit callback that writes each new text into the held date-from state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
internal class DateFromChange(
    private val dateFromState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        dateFromState.value = it
    }
}
