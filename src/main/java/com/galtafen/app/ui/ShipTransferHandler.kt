/*
 * Binds this fleet's id. Callers pass a ship plus a user id and a rank, each nullable, to transfer
 * command.
 */
package com.galtafen.app.ui

internal class ShipTransferHandler(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String
) : (String, Int?, String?) -> Unit {
    override fun invoke(selectedShipId: String, userId: Int?, rank: String?) {
        viewModel.transferFleetShipCommand(fleetId, selectedShipId, userId, rank)
    }
}
