/*
 * Handles a notification tap that leads to a board: it marks the notification read, selects the
 * fleet, opens the board in the view model, then navigates to the board route with the preview
 * text.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal class OpenBoardTarget(
    private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController
) : (String, String?, String?) -> Unit {
    override fun invoke(fleetId: String, spaceId: String?, previewText: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, spaceId)
        viewModel.openBoard(fleetId, spaceId)
        // The view model calls run before navigate, so the board route is pushed only after the
        // fleet and board have been requested.
        navController.navigate(
            boardRoute(
                fleetId,
                spaceId,
                previewText
            )
        )
    }
}
