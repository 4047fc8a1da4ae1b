/*
 * Forwards a dashboard talk room and its requested pinned state to the view model's
 * toggleHomeTalkRoomPin.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.DashboardTalkRoomSummary

private class ToggleHomeTalkRoomPinAction(private val viewModel: GaltaFenViewModel) :
    (DashboardTalkRoomSummary, Boolean) -> Unit {
    override fun invoke(room: DashboardTalkRoomSummary, pinned: Boolean) =
        viewModel.toggleHomeTalkRoomPin(room, pinned)
}
