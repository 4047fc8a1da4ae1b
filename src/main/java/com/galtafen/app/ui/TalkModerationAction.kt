/*
 * Only navigates to the talk moderation route for this fleet and a non-null target ship id.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

class TalkModerationAction(
    private val navController: NavHostController,
    private val fleetId: String,
) : (String) -> Unit {
    override fun invoke(targetShipId: String) {
        navController.navigate(talkModerationRoute(fleetId, targetShipId))
    }
}
