/*
 * Function object that forwards a message, with a comment, to a target room through the view
 * model, and supplies a navigator bound to this screen's fleet and ship and to that target room.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

internal class ForwardTalkMessageHandler(
    private val viewModel: GaltaFenViewModel,
    private val navController: NavHostController,
    private val fleetId: String,
    private val shipId: String,
) : (String, String, String) -> Unit {
    override fun invoke(messageId: String, targetRoomId: String, comment: String) {
        // A new navigator is built on each call, so it always carries this call's targetRoomId
        // rather than a fixed room.
        viewModel.forwardTalkMessage(
            messageId,
            targetRoomId,
            comment,
            ForwardTalkMessageNavigator(
                navController = navController,
                fleetId = fleetId,
                shipId = shipId,
                targetRoomId = targetRoomId,
            ),
        )
    }
}
