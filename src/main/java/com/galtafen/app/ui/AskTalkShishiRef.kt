/*
 * Function object that passes a room id, question and room-context flag to askTalkShishi on the
 * view model.
 */
package com.galtafen.app.ui

internal class AskTalkShishiRef(
    private val viewModel: GaltaFenViewModel,
) : (String, String, Boolean) -> Unit {
    override fun invoke(
        roomId: String,
        question: String,
        useRoomContext: Boolean,
    ) {
        viewModel.askTalkShishi(roomId, question, useRoomContext)
    }
}
