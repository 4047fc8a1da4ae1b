/*
 * Click handler that writes its option's value into the shared state, making that option's chip
 * the selected one.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class RecurrenceUnitSelect(
    private val option: LabeledOption,
    private val state: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        state.value = option.value
    }
}
