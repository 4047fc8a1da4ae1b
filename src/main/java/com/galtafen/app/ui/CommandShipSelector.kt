/*
 * Passes each picked ship id to the view model's command-ship selection.
 */
package com.galtafen.app.ui

internal class CommandShipSelector(
    private val viewModel: GaltaFenViewModel
) : (String) -> Unit {
    override fun invoke(shipId: String) {
        viewModel.selectCommandShip(shipId)
    }
}
