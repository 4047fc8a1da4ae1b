/*
 * Returns a handler that marks the notification read and selects the fleet and ship. It then
 * navigates to shishiAudienceRoute with no further view model setup before navigating.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal fun OpenShishiAudienceTarget(
    viewModel: GaltaFenViewModel,
    notification: AppNotification,
    navController: NavHostController,
): (String, String?) -> Unit = { fleetId, shipId ->
    viewModel.markNotificationRead(notification.id)
    viewModel.openFleet(fleetId, shipId)
    navController.navigate(shishiAudienceRoute(fleetId, shipId))
}
