/*
 * Handles a notification that already carries a full route string: it marks the notification read,
 * selects the fleet with moduleId, and navigates straight to that route.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal class OpenRouteTarget(
    private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController
) : (String, String, String?) -> Unit {
    override fun invoke(route: String, fleetId: String, moduleId: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, moduleId)
        // launchSingleTop keeps a second copy from being stacked when this route is already on
        // top.
        navController.navigate(route) {
            launchSingleTop = true
        }
    }
}
