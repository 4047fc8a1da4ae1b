/*
 * Returns a handler that marks the notification read, selects the fleet and ship, and navigates to
 * talkModerationRoute. Unlike the fleet handler, its shipId parameter is non-null.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal fun OpenTalkModerationTarget(
    viewModel: GaltaFenViewModel,
    notification: AppNotification,
    navController: NavHostController,
): (String, String) -> Unit = talkModerationTarget@{ fleetId, shipId ->
    viewModel.markNotificationRead(notification.id)
    viewModel.openFleet(fleetId, shipId)
    navController.navigate(talkModerationRoute(fleetId, shipId))
}
