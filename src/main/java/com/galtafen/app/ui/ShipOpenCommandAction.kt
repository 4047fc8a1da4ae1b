/*
 * Builds a callback that selects the ship, then passes the same non-null id to the open-command
 * callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip

internal fun shipOpenCommandAction(
    onShipSelected: (String) -> Unit,
    ship: FleetShip,
    onOpenCommand: (String?) -> Unit,
): () -> Unit = {
    onShipSelected(ship.id)
    onOpenCommand(ship.id)
}
