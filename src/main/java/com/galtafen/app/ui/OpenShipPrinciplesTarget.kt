/*
 * Returns a handler that marks the notification read, selects the fleet and ship, loads their
 * principles through openShipPrinciples and then navigates to shipPrinciplesRoute with the same
 * fleet and ship ids.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal fun OpenShipPrinciplesTarget(
    viewModel: GaltaFenViewModel,
    notification: AppNotification,
    navController: NavHostController,
): (String, String?) -> Unit = shipPrinciplesTarget@{ fleetId, shipId ->
    viewModel.markNotificationRead(notification.id)
    viewModel.openFleet(fleetId, shipId)
    viewModel.openShipPrinciples(fleetId, shipId)
    navController.navigate(shipPrinciplesRoute(fleetId, shipId))
}
