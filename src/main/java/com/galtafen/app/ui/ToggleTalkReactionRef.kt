/*
 * Function object that passes a message id and an emoji to toggleTalkReaction on the view model.
 */
package com.galtafen.app.ui

internal class ToggleTalkReactionRef(
    private val viewModel: GaltaFenViewModel,
) : (String, String) -> Unit {
    override fun invoke(messageId: String, emoji: String) {
        viewModel.toggleTalkReaction(messageId, emoji)
    }
}
