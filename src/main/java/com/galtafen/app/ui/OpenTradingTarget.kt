/*
 * Opens a fleet's trading screen from a notification tap: the notification is marked read, the
 * fleet and its trading view are opened in the view model for the optional space, then the trading
 * route is pushed.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal class OpenTradingTarget(
    private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController
) : (String, String?) -> Unit {
    override fun invoke(fleetId: String, spaceId: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, spaceId)
        viewModel.openTrading(fleetId, spaceId)
        navController.navigate(
            tradingRoute(
                fleetId = fleetId,
                spaceId = spaceId
            )
        )
    }
}
