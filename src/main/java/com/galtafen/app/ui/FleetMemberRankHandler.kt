/*
 * Binds this fleet's id, so callers pass only a user id and a rank to update.
 */
package com.galtafen.app.ui

internal class FleetMemberRankHandler(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
) : (Int, String) -> Unit {
    override fun invoke(userId: Int, rank: String) {
        viewModel.updateFleetMemberRank(fleetId, userId, rank)
    }
}
