/*
 * Navigates to the shishi audience route for the captured fleet, passing a target ship id that may
 * be null.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class NavigateToShishiAudience(
    private val navController: NavHostController,
    private val fleetId: String,
) : (String?) -> Unit {
    override fun invoke(targetShipId: String?) {
        navController.navigate(shishiAudienceRoute(fleetId, targetShipId))
    }
}
