/*
 * Sends a notification tap to shifts: it marks the notification read, selects the fleet, then
 * opens either the whole shift list or one shift's detail. The view model call and the navigation
 * always take the same branch.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal class OpenShiftTarget(
    private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController
) : (String, String?, String?) -> Unit {
    override fun invoke(fleetId: String, spaceId: String?, previewId: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, spaceId)
        // A null or blank previewId names no particular shift, so the list is shown. Otherwise,
        // e.g. with previewId "s7", both the detail load and the route use "s7" as shiftId.
        if (previewId.isNullOrBlank()) {
            viewModel.openShiftList(fleetId, spaceId)
            navController.navigate(shiftsRoute(fleetId = fleetId, spaceId = spaceId))
        } else {
            viewModel.openShiftDetail(fleetId = fleetId, shiftId = previewId, spaceId = spaceId)
            navController.navigate(
                shiftDetailRoute(
                    fleetId = fleetId,
                    shiftId = previewId,
                    spaceId = spaceId
                )
            )
        }
    }
}
