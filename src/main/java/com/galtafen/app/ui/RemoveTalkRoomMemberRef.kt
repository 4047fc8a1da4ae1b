/*
 * Function object that passes a numeric user id to removeTalkRoomMember on the view model.
 */
package com.galtafen.app.ui

internal class RemoveTalkRoomMemberRef(
    private val viewModel: GaltaFenViewModel,
) : (Int) -> Unit {
    override fun invoke(userId: Int) {
        viewModel.removeTalkRoomMember(userId)
    }
}
