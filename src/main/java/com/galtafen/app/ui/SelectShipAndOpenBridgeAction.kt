/*
 * Action that selects one fixed ship and then opens its bridge, in that order, passing the same id
 * to both.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip

internal class SelectShipAndOpenBridgeAction(
    private val onShipSelected: (String) -> Unit,
    private val ship: FleetShip,
    private val onOpenBridge: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onShipSelected(ship.id)
        onOpenBridge(ship.id)
    }
}
