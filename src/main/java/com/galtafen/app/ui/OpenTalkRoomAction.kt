/*
 * Action visible only in this file that asks the view model to open the room named by its fleet,
 * ship and room ids.
 */
package com.galtafen.app.ui

private class OpenTalkRoomAction(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val shipId: String,
    private val roomId: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.openTalkRoom(fleetId, shipId, roomId)
    }
}
