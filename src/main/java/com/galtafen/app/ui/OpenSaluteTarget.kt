/*
 * Returns a handler that marks the notification read, selects the fleet and ship, opens the salute
 * in the view model and then navigates to the salute route. Every id after fleetId may be null.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal fun OpenSaluteTarget(
    viewModel: GaltaFenViewModel,
    notification: AppNotification,
    navController: NavHostController,
): (String, String?, String?, String?, String?) -> Unit = saluteTarget@{ fleetId, shipId, source, messageId, anchor ->
    viewModel.markNotificationRead(notification.id)
    viewModel.openFleet(fleetId, shipId)
    // Without a source the salute is opened from the hub.
    viewModel.openSalute(fleetId, shipId, messageId, anchor, source ?: "hub")
    // The route receives the raw source, so a null source stays null here, while the view model
    // received "hub".
    navController.navigate(saluteRoute(fleetId, shipId, source, messageId, anchor))
}
