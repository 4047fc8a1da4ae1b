package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification
import kotlin.jvm.internal.Lambda

/**
 * Handles a tap on a calendar notification: it marks the notification read and selects the fleet.
 * It then opens either the calendar for targetId or the almanac list, so the view model state and
 * the navigation route point at the same screen.
 */
internal class CalendarNotificationTarget(private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController) : Lambda<Unit>(3), Function3<String, String?, String?, Unit> {
    override fun invoke(fleetId: String, shipId: String?, targetId: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, shipId)
        // A null or whitespace-only targetId falls back to the almanac list, so a calendar is
        // opened only with a non-blank id.
        if (targetId != null && !targetId.isBlank()) {
            viewModel.openCalendar(fleetId, targetId, shipId)
            navController.navigate(calendarRoute(fleetId, targetId, shipId))
        } else {
            viewModel.openAlmanacList(fleetId, shipId)
            navController.navigate(almanacRoute(fleetId, shipId))
        }
    }
}
