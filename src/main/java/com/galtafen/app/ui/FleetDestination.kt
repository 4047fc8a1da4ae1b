/*
 * Reads fleetId and the optional shipId from the route, asks the view model to open the fleet, and
 * renders FleetScreen from the shared UI state. Each screen callback forwards to the view model or
 * the nav controller with this entry's fleetId.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

/**
 * The fleet destination ("fleet/{fleetId}?shipId="): opens the fleet (with the ship the route
 * names, if any) and shows it; picking a ship reopens the fleet with that ship.
 */
internal class FleetDestination(
    private val openNotificationTarget: (AppNotification) -> Unit,
    private val viewModel: GaltaFenViewModel,
    private val uiState: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing fleetId becomes an empty string.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        // A blank shipId becomes null.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // Runs on entry and again only when either id changes.
        LaunchedEffect(fleetId, shipId) { viewModel.openFleet(fleetId, shipId) }
        // Refresh passes only the fleetId. A ship pick passes the chosen ship's id, and opening a
        // bridge builds an OpenBridgeAction for each tap.
        FleetScreen(
            uiState = uiState.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openFleet(fleetId) },
            onNotificationSelected = openNotificationTarget,
            onShipSelected = { ship -> viewModel.openFleet(fleetId, ship) },
            onOpenBridge = { ship -> OpenBridgeAction(viewModel, navController)(fleetId, ship) },
            onOpenCommand = OpenFleetCommand(viewModel, fleetId, navController),
        )
    }
}
