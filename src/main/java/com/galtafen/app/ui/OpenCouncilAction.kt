/*
 * Function value that tells the view model to open the fleet's council and then navigates to the
 * council route for that fleet and ship.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

class OpenCouncilAction(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val navController: NavHostController,
    private val shipId: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.openCouncil(fleetId); navController.navigate(councilRoute(fleetId, shipId))
    }
}
