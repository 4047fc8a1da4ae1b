/*
 * Function object that hands a message id to revokeTalkMessage on the view model.
 */
package com.galtafen.app.ui

internal class RevokeTalkMessageRef(
    private val viewModel: GaltaFenViewModel,
) : (String) -> Unit {
    override fun invoke(messageId: String) {
        viewModel.revokeTalkMessage(messageId)
    }
}
