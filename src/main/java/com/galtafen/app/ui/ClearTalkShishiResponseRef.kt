/*
 * Function object with no arguments that calls clearTalkShishiResponse on the view model.
 */
package com.galtafen.app.ui

internal class ClearTalkShishiResponseRef(
    private val viewModel: GaltaFenViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearTalkShishiResponse()
    }
}
