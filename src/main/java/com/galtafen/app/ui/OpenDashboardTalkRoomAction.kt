/*
 * Opens a dashboard talk room by selecting its fleet and ship in the view model, opening the room
 * by its id, then navigating to the matching talk route.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.DashboardTalkRoomSummary

private class OpenDashboardTalkRoomAction(
    private val viewModel: GaltaFenViewModel,
    private val navController: NavHostController,
) : (DashboardTalkRoomSummary) -> Unit {
    override fun invoke(room: DashboardTalkRoomSummary) {
        viewModel.openFleet(room.fleetId, room.shipId)
        viewModel.openTalkRoom(room.fleetId, room.shipId, room.id)
        navController.navigate(talkRoute(room.fleetId, room.shipId, room.id))
    }
}
