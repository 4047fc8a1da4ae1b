/*
 * Function object that passes a message id and a note body to createTalkNoteFromMessage on the
 * view model.
 */
package com.galtafen.app.ui

internal class CreateTalkNoteRef(
    private val viewModel: GaltaFenViewModel,
) : (String, String) -> Unit {
    override fun invoke(messageId: String, body: String) {
        viewModel.createTalkNoteFromMessage(messageId, body)
    }
}
