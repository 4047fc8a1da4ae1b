/*
 * Shows the home state's frequent ships in a card and turns a tapped ship into a fleet-id, ship-id
 * callback.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galtafen.app.data.FrequentShipSummary

@Composable
fun LazyItemScope.FrequentBridgesItemContent(
    homeState: HomeUiState,
    onOpenFleetBridge: (String, String) -> Unit,
) {
    val frequentShips = homeState.frequentShips
    // Keyed on the callback, so the adapter is rebuilt only when it changes.
    val onOpenShip = remember(onOpenFleetBridge) {
        { ship: FrequentShipSummary -> onOpenFleetBridge(ship.fleetId, ship.shipId) }
    }
    FrequentBridgesCard(
        frequentShips = frequentShips,
        onOpenShip = onOpenShip,
    )
}
