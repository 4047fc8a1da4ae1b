/*
 * Adapts a callback into a parameterless action that forwards the held ship's id each time it
 * runs.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip

private class QuartersOpenPrinciples(
    private val onOpenPrinciples: (String) -> Unit,
    private val selectedShip: FleetShip,
) : () -> Unit {
    override fun invoke() {
        onOpenPrinciples(selectedShip.id)
    }
}
