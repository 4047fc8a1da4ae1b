/*
 * Returns a handler taking a fleet id and an optional ship id. It marks the notification read,
 * selects the fleet and ship, opens the council for that fleet and then navigates to the council
 * route built from both ids.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal fun OpenCouncilTarget(
    viewModel: GaltaFenViewModel,
    notification: AppNotification,
    navController: NavHostController,
): (String, String?) -> Unit = openCouncil@{ fleetId, shipId ->
    viewModel.markNotificationRead(notification.id)
    viewModel.openFleet(fleetId, shipId)
    viewModel.openCouncil(fleetId)
    navController.navigate(councilRoute(fleetId, shipId))
}
