/*
 * Binds this fleet's id, so callers pass the selected ship and the user to remove.
 */
package com.galtafen.app.ui

internal class ShipMemberRemoveHandler(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String
) : (String, Int) -> Unit {
    override fun invoke(selectedShipId: String, userId: Int) {
        viewModel.removeFleetShipMember(fleetId, selectedShipId, userId)
    }
}
