/*
 * Returns a handler that marks the notification read, selects the fleet and ship, and navigates to
 * talkRoute. The fleet, ship and room ids are required, and ancestorMessageId may be null.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal fun OpenTalkTarget(
    viewModel: GaltaFenViewModel,
    notification: AppNotification,
    navController: NavHostController,
): (String, String, String, String?) -> Unit = openTalk@{ fleetId, shipId, roomId, ancestorMessageId ->
    viewModel.markNotificationRead(notification.id)
    viewModel.openFleet(fleetId, shipId)
    navController.navigate(talkRoute(fleetId, shipId, roomId, ancestorMessageId))
}
