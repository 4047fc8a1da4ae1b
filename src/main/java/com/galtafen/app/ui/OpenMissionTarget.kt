/*
 * Opens a fleet's mission screen from a notification tap, marking the notification read and
 * selecting the fleet before navigating.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal class OpenMissionTarget(
    private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController
) : (String, String?) -> Unit {
    override fun invoke(fleetId: String, spaceId: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, spaceId)
        // The mission is opened by fleetId alone, while spaceId still goes to openFleet and to the
        // route.
        viewModel.openMission(fleetId)
        navController.navigate(
            missionRoute(
                fleetId = fleetId,
                spaceId = spaceId
            )
        )
    }
}
