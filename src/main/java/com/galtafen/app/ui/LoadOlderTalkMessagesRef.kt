/*
 * Function object with no arguments that calls loadOlderTalkMessages on the view model.
 */
package com.galtafen.app.ui

internal class LoadOlderTalkMessagesRef(
    private val viewModel: GaltaFenViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadOlderTalkMessages()
    }
}
