/*
 * Opens a frequently used ship by selecting its fleet and ship in the view model, then navigating
 * to the fleet route with that ship.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.FrequentShipSummary

private class OpenFrequentShipAction(
    private val viewModel: GaltaFenViewModel,
    private val navController: NavHostController,
) : (FrequentShipSummary) -> Unit {
    override fun invoke(ship: FrequentShipSummary) {
        viewModel.openFleet(ship.fleetId, ship.shipId)
        navController.navigate(fleetRoute(ship.fleetId, ship.shipId))
    }
}
