/*
 * Click action that stores the chosen LabeledOption's value in the shared state as the current
 * sort mode.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
internal class SortModeAction(
    private val option: LabeledOption,
    private val sortModeState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        sortModeState.value = option.value
    }
}
