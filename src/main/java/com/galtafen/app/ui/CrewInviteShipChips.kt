/*
 * Renders ship choices for a crew invitation as filter chips in a flow row, all driven by one
 * nullable ship id.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CrewInvitationGrantable

internal class CrewInviteShipChips(
    private val grantable: CrewInvitationGrantable,
    private val shipId: MutableState<String?>,
) {
    @Composable
    operator fun FlowRowScope.invoke() {
        // A null shipId means the whole fleet; that chip exists only when fleetWide is true, so
        // with fleetWide false and shipId null no chip is shown selected.
        if (grantable.fleetWide) {
            FilterChip(
                selected = shipId.value == null,
                onClick = { shipId.value = null },
                label = { Text("全船団") },
            )
        }
        // One chip per ship, selected when its id equals shipId; with ships "a" and "b" and shipId
        // "b", only the b chip is selected.
        grantable.ships.forEach { ship ->
            FilterChip(
                selected = shipId.value == ship.id,
                onClick = { shipId.value = ship.id },
                label = { CrewInviteShipLabel(ship)() },
            )
        }
    }
}
