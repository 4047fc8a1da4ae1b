/*
 * Selects the fleet and ship in the view model, then navigates to the talk hub route for that
 * pair.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class OpenTalkHubAction(
    private val viewModel: GaltaFenViewModel,
    private val navController: NavHostController,
) : (String, String) -> Unit {
    override fun invoke(fleetId: String, shipId: String) {
        viewModel.openFleet(fleetId, shipId)
        navController.navigate(talkHubRoute(fleetId, shipId))
    }
}
