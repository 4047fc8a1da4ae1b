/*
 * Shows a ship's name; CrewInviteShipChips uses it as the label of each per-ship chip.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.CrewInvitationShip

internal class CrewInviteShipLabel(
    private val ship: CrewInvitationShip,
) {
    @Composable
    operator fun invoke() {
        Text(ship.name)
    }
}
