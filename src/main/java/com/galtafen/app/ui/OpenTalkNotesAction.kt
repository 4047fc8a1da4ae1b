/*
 * Action that first asks the view model to open the notes for a room and then navigates to that
 * room's notes route.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

internal class OpenTalkNotesAction(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val shipId: String,
    private val roomId: String,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // This runs before navigate, so the view model has already been told which room's notes to
        // open when the screen is pushed.
        viewModel.openTalkNotes(fleetId, shipId, roomId)
        navController.navigate(talkNotesRoute(fleetId, shipId, roomId))
    }
}
