/*
 * Asks the view model to open the fleet and then its trading data, both for the same fleet and
 * optional ship.
 */
package com.galtafen.app.ui

private class OpenFleetAndTrading(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val shipId: String?,
) : () -> Unit {
    override fun invoke() {
        viewModel.openFleet(fleetId, shipId)
        viewModel.openTrading(fleetId, shipId)
    }
}
