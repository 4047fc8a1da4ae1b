/*
 * Function object that hands a room id to deleteTalkRoom on the view model.
 */
package com.galtafen.app.ui

internal class DeleteTalkRoomRef(
    private val viewModel: GaltaFenViewModel,
) : (String) -> Unit {
    override fun invoke(roomId: String) {
        viewModel.deleteTalkRoom(roomId)
    }
}
