/*
 * Writes each edited fleet name into the shared MutableState exactly as typed.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class FleetNameChangeHandler(
    private val fleetName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        fleetName.value = value
    }
}
