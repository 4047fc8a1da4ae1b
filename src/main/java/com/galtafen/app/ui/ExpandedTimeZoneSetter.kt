/*
 * Stores the time-zone picker's open or closed flag into the shared Compose state whenever it
 * changes.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ExpandedTimeZoneSetter(
    private val expandedTimeZoneState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        expandedTimeZoneState.value = it
    }
}
