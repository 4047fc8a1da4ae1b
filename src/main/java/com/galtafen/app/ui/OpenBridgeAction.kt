/*
 * Opens a ship's bridge by loading fleet, mission, council, warning and salute state in the view
 * model, then navigating to the bridge route for that fleet and ship.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

internal class OpenBridgeAction(
    private val viewModel: GaltaFenViewModel,
    private val navController: NavHostController,
) : (String, String) -> Unit {
    override fun invoke(fleetId: String, shipId: String) {
        viewModel.openFleet(fleetId, shipId)
        viewModel.openMission(fleetId)
        viewModel.openCouncil(fleetId)
        viewModel.openWarning(fleetId)
        viewModel.openSalute(fleetId, shipId)
        // Navigation comes last, so every view model call above has been made before the screen
        // changes.
        navController.navigate(bridgeRoute(fleetId, shipId))
    }
}
