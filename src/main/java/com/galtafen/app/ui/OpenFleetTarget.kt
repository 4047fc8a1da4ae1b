/*
 * Returns a handler that marks the notification read, selects the fleet and the optional ship in
 * the view model, and then navigates to the fleet route built from the same ids.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal fun OpenFleetTarget(
    viewModel: GaltaFenViewModel,
    notification: AppNotification,
    navController: NavHostController,
): (String, String?) -> Unit = { fleetId, shipId ->
    viewModel.markNotificationRead(notification.id)
    viewModel.openFleet(fleetId, shipId)
    navController.navigate(fleetRoute(fleetId, shipId))
}
