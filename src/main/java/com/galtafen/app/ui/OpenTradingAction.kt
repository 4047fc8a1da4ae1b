/*
 * Has the view model open the fleet for the ship and then open trading, with no navigation.
 */
package com.galtafen.app.ui

class OpenTradingAction(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val shipId: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.openFleet(fleetId, shipId)
        viewModel.openTrading(fleetId, shipId)
    }
}
