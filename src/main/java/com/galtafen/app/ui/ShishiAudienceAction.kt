/*
 * Only navigates to the shishi audience route for this fleet and the given, possibly null, ship.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

class ShishiAudienceAction(
    private val navController: NavHostController,
    private val fleetId: String,
) : (String?) -> Unit {
    override fun invoke(shipId: String?) {
        navController.navigate(shishiAudienceRoute(fleetId, shipId))
    }
}
