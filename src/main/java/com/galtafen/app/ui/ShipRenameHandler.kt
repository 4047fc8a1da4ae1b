/*
 * Binds this fleet's id, so callers pass the selected ship and its new name.
 */
package com.galtafen.app.ui

internal class ShipRenameHandler(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String
) : (String, String) -> Unit {
    override fun invoke(selectedShipId: String, name: String) {
        viewModel.renameFleetShip(fleetId, selectedShipId, name)
    }
}
