/*
 * No-argument callback that asks the view model to delete this fleet.
 */
package com.galtafen.app.ui

internal class FleetDeleteAction(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteFleet(fleetId)
    }
}
