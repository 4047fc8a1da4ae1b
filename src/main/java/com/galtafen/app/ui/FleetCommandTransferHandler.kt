/*
 * Passes a user id and a rank, either of which may be null, to this fleet's command transfer.
 */
package com.galtafen.app.ui

internal class FleetCommandTransferHandler(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String
) : (Int?, String?) -> Unit {
    override fun invoke(userId: Int?, rank: String?) {
        viewModel.transferFleetCommand(fleetId, userId, rank)
    }
}
