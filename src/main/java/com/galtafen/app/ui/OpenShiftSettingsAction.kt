/*
 * Function value that has the view model open shift settings for a system and optional ship, then
 * navigates to the matching route.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

class OpenShiftSettingsAction(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val navController: NavHostController,
) : (String?, String) -> Unit {
    override fun invoke(
        shipId: String?,
        systemId: String,
    ) {
        // The view model takes systemId before shipId, the reverse of invoke's parameter order.
        viewModel.openShiftSettings(fleetId, systemId, shipId)
        navController.navigate(shiftSettingsRoute(fleetId, systemId, shipId))
    }
}
