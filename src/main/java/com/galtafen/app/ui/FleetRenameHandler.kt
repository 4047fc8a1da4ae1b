/*
 * Binds this fleet's id, so callers pass only the new name.
 */
package com.galtafen.app.ui

internal class FleetRenameHandler(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String
) : (String) -> Unit {
    override fun invoke(name: String) {
        viewModel.renameFleet(fleetId, name)
    }
}
