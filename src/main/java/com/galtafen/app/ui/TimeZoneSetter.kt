/*
 * Writes each selected time-zone string into the shared Compose state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class TimeZoneSetter(
    private val timeZoneState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        timeZoneState.value = it
    }
}
