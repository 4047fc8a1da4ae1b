/*
 * Action that reports one fixed ship's id as the current selection.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip

internal class SelectShipAction(
    private val onShipSelected: (String) -> Unit,
    private val ship: FleetShip
) : () -> Unit {
    override fun invoke() {
        onShipSelected(ship.id)
    }
}
