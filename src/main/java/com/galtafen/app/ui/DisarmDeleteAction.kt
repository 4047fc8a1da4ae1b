/*
 * Clears the shared fleetDeleteArmed flag when invoked, undoing what ArmDeleteAction sets.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class DisarmDeleteAction(
    private val fleetDeleteArmed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        fleetDeleteArmed.value = false
    }
}
