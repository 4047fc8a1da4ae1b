/*
 * Returns a handler that marks the notification read, selects the fleet and ship, and opens the
 * warning for the fleet. It then navigates to warningRoute, which, unlike openWarning, also
 * receives the ship id.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal fun OpenWarningTarget(
    viewModel: GaltaFenViewModel,
    notification: AppNotification,
    navController: NavHostController,
): (String, String?) -> Unit = warningTarget@{ fleetId, shipId ->
    viewModel.markNotificationRead(notification.id)
    viewModel.openFleet(fleetId, shipId)
    viewModel.openWarning(fleetId)
    navController.navigate(warningRoute(fleetId, shipId))
}
