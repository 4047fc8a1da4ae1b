/*
 * Sends a notification tap to either the almanac list or one calendar entry. First it marks the
 * notification read and selects the fleet, then it branches on whether a preview id came with the
 * tap.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal class OpenCalendarOrAlmanacTarget(
    private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController
) : (String, String?, String?) -> Unit {
    override fun invoke(fleetId: String, spaceId: String?, previewId: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, spaceId)
        // A null, empty or whitespace-only previewId opens the list. Any other value, e.g. "e42",
        // becomes the entryId for both the view model call and the calendar route.
        if (previewId.isNullOrBlank()) {
            viewModel.openAlmanacList(fleetId, spaceId)
            navController.navigate(almanacRoute(fleetId = fleetId, spaceId = spaceId))
        } else {
            viewModel.openCalendar(fleetId, previewId, spaceId)
            navController.navigate(
                calendarRoute(
                    fleetId = fleetId,
                    entryId = previewId,
                    spaceId = spaceId
                )
            )
        }
    }
}
