/*
 * Wraps a MutableState as a String callback that overwrites the held fleet id.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class FleetIdUpdate(
    private val selectedFleetId: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        selectedFleetId.value = value
    }
}
