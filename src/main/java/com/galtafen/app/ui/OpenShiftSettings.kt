/*
 * Opens shift settings for one system of the captured fleet, updating the view model before
 * navigating.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class OpenShiftSettings(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val navController: NavHostController,
) : (String?, String) -> Unit {
    override fun invoke(
        shipId: String?,
        systemId: String
    ) {
        // Callers pass ship then system, but both the view model and the route builder take system
        // before ship, so the order is swapped here.
        viewModel.openShiftSettings(fleetId, systemId, shipId)
        navController.navigate(shiftSettingsRoute(fleetId, systemId, shipId))
    }
}
