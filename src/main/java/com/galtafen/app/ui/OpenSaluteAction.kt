/*
 * An action that, when invoked, passes the held ship's id to the salute callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip

private class OpenSaluteAction(
    private val onOpenSalute: (String) -> Unit,
    private val ship: FleetShip
) : () -> Unit {
    override fun invoke() {
        onOpenSalute(ship.id)
    }
}
