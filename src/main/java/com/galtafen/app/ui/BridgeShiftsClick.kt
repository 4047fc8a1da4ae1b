/*
 * Adapts onOpenShifts into a no-argument action that sends selectedShip's id when invoked.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip

private class BridgeShiftsClick(
    private val onOpenShifts: (String) -> Unit,
    private val selectedShip: FleetShip,
) : () -> Unit {
    override fun invoke() {
        onOpenShifts(selectedShip.id)
    }
}
