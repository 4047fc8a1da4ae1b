/*
 * Opens a fleet's logbook from a notification tap: the notification is marked read, the fleet and
 * then its logbook are opened in the view model, and only then is the logbook route pushed.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal class OpenLogbookTarget(
    private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController
) : (String, String?) -> Unit {
    override fun invoke(fleetId: String, spaceId: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, spaceId)
        viewModel.openLogbook(fleetId, spaceId)
        navController.navigate(
            logbookRoute(
                fleetId = fleetId,
                spaceId = spaceId
            )
        )
    }
}
