/*
 * Handles a tap on a logbook notification: it marks the notification read, selects the fleet,
 * opens the logbook in the view model and navigates to the matching route. A null shipId is passed
 * through unchanged.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification
import kotlin.jvm.internal.Lambda

internal class LogbookNotificationTarget(private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController) : Lambda<Unit>(2), Function2<String, String?, Unit> {
    override fun invoke(fleetId: String, shipId: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, shipId)
        viewModel.openLogbook(fleetId, shipId)
        navController.navigate(logbookRoute(fleetId, shipId))
    }
}
