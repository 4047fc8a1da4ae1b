/*
 * Handles a tap on a mission notification by marking it read, opening its fleet and missions in
 * the view model, and then navigating to the mission route.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification
import kotlin.jvm.internal.Lambda

internal class MissionNotificationTarget(private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController) : Lambda<Unit>(2), Function2<String, String?, Unit> {
    override fun invoke(fleetId: String, shipId: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, shipId)
        // openMission takes only fleetId; shipId reaches only openFleet and the mission route.
        viewModel.openMission(fleetId)
        // The destination's LaunchedEffect calls openMission(fleetId) again once it composes.
        navController.navigate(missionRoute(fleetId, shipId))
    }
}
