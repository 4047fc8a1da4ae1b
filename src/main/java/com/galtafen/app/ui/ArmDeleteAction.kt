/*
 * Sets the shared fleetDeleteArmed flag to true when invoked, so it can serve as a click callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ArmDeleteAction(
    private val fleetDeleteArmed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        fleetDeleteArmed.value = true
    }
}
