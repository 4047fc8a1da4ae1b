/*
 * Returns a handler that marks the notification read, selects the fleet and ship, passes the same
 * ids to openTrading, and then navigates to the route from quartersRoute.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal fun OpenQuartersTarget(
    viewModel: GaltaFenViewModel,
    notification: AppNotification,
    navController: NavHostController,
): (String, String?) -> Unit = { fleetId, shipId ->
    viewModel.markNotificationRead(notification.id)
    viewModel.openFleet(fleetId, shipId)
    viewModel.openTrading(fleetId, shipId)
    navController.navigate(quartersRoute(fleetId, shipId))
}
