/*
 * Starts the salute flow by notifying the view model and then navigating to the salute route, both
 * with the captured fleet and the given ship id.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class OpenSalute(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val navController: NavHostController,
) : (String?) -> Unit {
    override fun invoke(shipId: String?) {
        viewModel.openSalute(fleetId, shipId)
        navController.navigate(saluteRoute(fleetId, shipId))
    }
}
