/*
 * Only navigates to the trading route for this fleet and a possibly null ship id.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

class TradingRouteAction(
    private val navController: NavHostController,
    private val fleetId: String,
) : (String?) -> Unit {
    override fun invoke(shipId: String?) {
        navController.navigate(tradingRoute(fleetId, shipId))
    }
}
