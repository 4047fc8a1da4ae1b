/*
 * Handles a tap on a board notification: it marks the notification read, selects the fleet and
 * then the board in the view model, and navigates to the board route built from the same ids.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification
import kotlin.jvm.internal.Lambda

internal class BoardNotificationTarget(private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController) : Lambda<Unit>(3), Function3<String, String?, String?, Unit> {
    override fun invoke(fleetId: String, shipId: String?, targetId: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, shipId)
        viewModel.openBoard(fleetId, shipId)
        // targetId is used only here, to build the route; neither view model call receives it.
        navController.navigate(boardRoute(fleetId, shipId, targetId))
    }
}
