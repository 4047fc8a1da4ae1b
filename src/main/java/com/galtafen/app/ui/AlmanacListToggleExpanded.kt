/*
 * Each call flips the shared Boolean state, so one instance can serve as an expand or collapse
 * click handler.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class AlmanacListToggleExpanded(
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedState.value = !expandedState.value
    }
}
