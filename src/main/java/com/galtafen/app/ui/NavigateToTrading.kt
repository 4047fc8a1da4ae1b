/*
 * Navigates to the trading route for the captured fleet and an optional ship id, without calling
 * the view model.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class NavigateToTrading(
    private val navController: NavHostController,
    private val fleetId: String,
) : (String?) -> Unit {
    override fun invoke(shipId: String?) {
        navController.navigate(tradingRoute(fleetId, shipId))
    }
}
