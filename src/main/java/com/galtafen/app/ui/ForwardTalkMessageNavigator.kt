/*
 * Callback that navigates to the talk route for a fixed fleet, ship and room, optionally centred
 * on the message id it receives.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

internal class ForwardTalkMessageNavigator(
    private val navController: NavHostController,
    private val fleetId: String,
    private val shipId: String,
    private val targetRoomId: String,
) : (String?) -> Unit {
    override fun invoke(messageId: String?) {
        // A null message id is passed straight through to talkRoute.
        navController.navigate(talkRoute(fleetId, shipId, targetRoomId, messageId))
    }
}
