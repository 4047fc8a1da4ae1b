/*
 * Opens one room's talk notes from a notification tap: it marks the notification read, selects the
 * fleet, loads the room's notes, then navigates to them.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal class OpenTalkNotesTarget(
    private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController
) : (String, String, String) -> Unit {
    override fun invoke(fleetId: String, spaceId: String, roomId: String) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, spaceId)
        viewModel.openTalkNotes(fleetId = fleetId, spaceId = spaceId, roomId = roomId)
        navController.navigate(
            talkNotesRoute(
                fleetId = fleetId,
                spaceId = spaceId,
                roomId = roomId
            )
        )
    }
}
