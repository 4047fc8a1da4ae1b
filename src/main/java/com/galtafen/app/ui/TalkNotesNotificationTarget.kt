/*
 * Handles a tap on a talk-notes notification: it marks the notification read, selects the fleet,
 * opens the room's notes and navigates to that room's route. Unlike the other notification
 * targets, this one takes all three ids as non-null.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification
import kotlin.jvm.internal.Lambda

internal class TalkNotesNotificationTarget(private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController) : Lambda<Unit>(3), Function3<String, String, String, Unit> {
    override fun invoke(fleetId: String, shipId: String, roomId: String) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, shipId)
        viewModel.openTalkNotes(fleetId, shipId, roomId)
        navController.navigate(talkNotesRoute(fleetId, shipId, roomId))
    }
}
