/*
 * Opens the ship principles screen: the view model is told first for the fleet and optional ship,
 * then navigation goes to the matching route.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class OpenShipPrinciples(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val navController: NavHostController,
) : (String?) -> Unit {
    override fun invoke(shipId: String?) {
        viewModel.openShipPrinciples(fleetId, shipId)
        navController.navigate(shipPrinciplesRoute(fleetId, shipId))
    }
}
