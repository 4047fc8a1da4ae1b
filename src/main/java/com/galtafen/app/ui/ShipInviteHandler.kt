/*
 * Binds this fleet's id, so callers pass the selected ship and a crew code to invite.
 */
package com.galtafen.app.ui

internal class ShipInviteHandler(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String
) : (String, String) -> Unit {
    override fun invoke(selectedShipId: String, crewCode: String) {
        viewModel.inviteFleetShipMember(fleetId, selectedShipId, crewCode)
    }
}
