/*
 * Function value that opens ship principles in the view model and then navigates to their route,
 * passing the optional ship id to both.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

class OpenShipPrinciplesAction(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val navController: NavHostController,
) : (String?) -> Unit {
    override fun invoke(shipId: String?) {
        viewModel.openShipPrinciples(fleetId, shipId)
        navController.navigate(shipPrinciplesRoute(fleetId, shipId))
    }
}
