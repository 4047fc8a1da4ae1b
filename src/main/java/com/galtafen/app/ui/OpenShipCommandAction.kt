/*
 * Action that opens the command for one fixed ship, using that ship's id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip

internal class OpenShipCommandAction(
    private val onOpenCommand: (String?) -> Unit,
    private val ship: FleetShip
) : () -> Unit {
    override fun invoke() {
        onOpenCommand(ship.id)
    }
}
