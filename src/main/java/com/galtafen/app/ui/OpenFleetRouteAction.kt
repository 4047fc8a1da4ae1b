/*
 * Opens a fleet by id in the view model, without a ship, then navigates to that fleet's route.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class OpenFleetRouteAction(
    private val viewModel: GaltaFenViewModel,
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(fleetId: String) {
        viewModel.openFleet(fleetId)
        navController.navigate(fleetRoute(fleetId))
    }
}
