/*
 * Renders one fleet ship as a detail card inside a lazy list and turns the ship's and the viewer's
 * permissions into the card's callbacks. Selecting the ship reports it as selected and then opens
 * its bridge. Managing it first selects it and then opens its command by id. Each callback is
 * passed as null when its permission flag is false.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.FleetDetailResponse
import com.galtafen.app.data.FleetShip

internal class FleetShipItem(
    private val ship: FleetShip,
    private val fleetDetail: FleetDetailResponse,
    private val onOpenCommand: (String?) -> Unit,
    private val onShipSelected: (String) -> Unit,
    private val onOpenBridge: (String) -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        FleetSelectedShipDetailCard(
            ship = ship,
            onSelect = {
                onShipSelected(ship.id)
                onOpenBridge(ship.id)
            },
            onManage = if (ship.canManage) {
                {
                    onShipSelected(ship.id)
                    onOpenCommand(ship.id)
                }
            } else {
                null
            },
            onManageFleet = if (fleetDetail.viewer.canManageFleet) {
                { onOpenCommand(null) }
            } else {
                null
            },
            onCreateShip = if (fleetDetail.viewer.canCreateShips) {
                { onOpenCommand(null) }
            } else {
                null
            }
        )
    }
}
