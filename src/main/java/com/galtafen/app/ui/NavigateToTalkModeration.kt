/*
 * Navigates to the talk moderation route for the captured fleet and a required, non-null target
 * ship id.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class NavigateToTalkModeration(
    private val navController: NavHostController,
    private val fleetId: String,
) : (String) -> Unit {
    override fun invoke(targetShipId: String) {
        navController.navigate(talkModerationRoute(fleetId, targetShipId))
    }
}
