/*
 * Handles a tap on a shift notification: it marks the notification read and selects the fleet. It
 * then opens either that shift's detail or the full shift list, and each branch updates the view
 * model before navigating to the matching route.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification
import kotlin.jvm.internal.Lambda

internal class ShiftDetailNotificationTarget(private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val navController: NavHostController) : Lambda<Unit>(3), Function3<String, String?, String?, Unit> {
    override fun invoke(fleetId: String, shipId: String?, shiftId: String?) {
        viewModel.markNotificationRead(notification.id)
        viewModel.openFleet(fleetId, shipId)
        // A null or whitespace-only shiftId falls back to the shift list, so a detail screen is
        // opened only with a non-blank id.
        if (shiftId != null && !shiftId.isBlank()) {
            viewModel.openShiftDetail(fleetId, shiftId, shipId)
            navController.navigate(shiftDetailRoute(fleetId, shiftId, shipId))
        } else {
            viewModel.openShiftList(fleetId, shipId)
            navController.navigate(shiftsRoute(fleetId, shipId))
        }
    }
}
