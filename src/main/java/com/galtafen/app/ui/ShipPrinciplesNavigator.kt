/*
 * Given a ship id, asks the view model to open that ship's principles in this fleet. It then
 * navigates to the matching principles route.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

internal class ShipPrinciplesNavigator(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(selectedShipId: String) {
        viewModel.openShipPrinciples(fleetId, selectedShipId)
        navController.navigate(shipPrinciplesRoute(fleetId, selectedShipId))
    }
}
