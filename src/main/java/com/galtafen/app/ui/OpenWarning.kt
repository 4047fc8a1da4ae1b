/*
 * Opens the warning for the captured fleet; the view model receives only the fleet id, while the
 * route also carries the captured ship id.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class OpenWarning(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val navController: NavHostController,
    private val shipId: String?,
) : () -> Unit {
    override fun invoke() {
        viewModel.openWarning(fleetId)
        navController.navigate(warningRoute(fleetId, shipId))
    }
}
