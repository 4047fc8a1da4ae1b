/*
 * No-argument callback that opens fleet command for the bound fleet and its optional ship.
 */
package com.galtafen.app.ui

internal class OpenFleetCommandAction(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val shipId: String?
) : () -> Unit {
    override fun invoke() {
        viewModel.openFleetCommand(fleetId, shipId)
    }
}
