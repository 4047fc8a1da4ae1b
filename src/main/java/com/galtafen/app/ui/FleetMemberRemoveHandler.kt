/*
 * Binds this fleet's id, so callers pass only the user id to remove.
 */
package com.galtafen.app.ui

internal class FleetMemberRemoveHandler(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
) : (Int) -> Unit {
    override fun invoke(userId: Int) {
        viewModel.removeFleetMember(fleetId, userId)
    }
}
