/*
 * Builds a callback that selects the ship, then opens its bridge with the same id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip

internal fun shipOpenBridgeAction(
    onShipSelected: (String) -> Unit,
    ship: FleetShip,
    onOpenBridge: (String) -> Unit,
): () -> Unit = {
    onShipSelected(ship.id)
    onOpenBridge(ship.id)
}
