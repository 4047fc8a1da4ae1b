/*
 * Binds this fleet's id, so callers pass a ship name and the member user ids to create it with.
 */
package com.galtafen.app.ui

internal class ShipCreateHandler(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String
) : (String, List<Int>) -> Unit {
    override fun invoke(name: String, memberUserIds: List<Int>) {
        viewModel.createFleetShip(fleetId, name, memberUserIds)
    }
}
