/*
 * Opens fleet command for the captured fleet: the view model is told first, then navigation moves
 * to the matching route with the same optional ship id.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

internal class OpenFleetCommand(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val navController: NavHostController,
) : (String?) -> Unit {
    override fun invoke(shipId: String?) {
        viewModel.openFleetCommand(fleetId, shipId)
        navController.navigate(fleetCommandRoute(fleetId, shipId))
    }
}
