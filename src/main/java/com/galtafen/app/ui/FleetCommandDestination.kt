/*
 * Reads the fleet and optional ship ids from the back stack entry. Two keyed effects hang off
 * those ids: one opens the command state, and one reacts when the view model reports a deleted
 * fleet. Every screen callback is a small handler bound to the view model and this entry's
 * fleetId, so the screen itself never deals with ids.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * The fleet command destination ("fleet-command/{fleetId}?shipId="): opens the command state of
 * the fleet and ship, and goes home once the fleet is deleted.
 */
internal class FleetCommandDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiState: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // If the argument is missing, fleetId becomes an empty string and is still passed on as it
        // is.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        // A blank value such as "shipId=" becomes null, so it is handled the same as no ship.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // Keyed on both ids, so the open runs when the entry first appears and again only if
        // either id changes, not on recomposition.
        LaunchedEffect(fleetId, shipId, block = OpenFleetCommandEffect(viewModel, fleetId, shipId))
        // Restarts whenever command.deletedFleetId changes. The effect gets this entry's fleetId,
        // the nav controller, the view model and the state to decide what to do.
        LaunchedEffect(
            uiState.value.command.deletedFleetId,
            block = DeletedFleetNavigationEffect(fleetId, navController, viewModel, uiState),
        )
        // Refreshing reuses the same open action and ids as the effect above. Back pops exactly
        // one entry.
        FleetCommandScreen(
            uiState = uiState.value,
            onBack = { navController.popBackStack() },
            onRefresh = OpenFleetCommandAction(viewModel, fleetId, shipId),
            onSelectShip = CommandShipSelector(viewModel),
            onRenameFleet = FleetRenameHandler(viewModel, fleetId),
            onTransferFleetCommand = FleetCommandTransferHandler(viewModel, fleetId),
            onDeleteFleet = FleetDeleteAction(viewModel, fleetId),
            onInviteFleetMember = { crewCode, rank -> viewModel.inviteFleetMember(fleetId, crewCode, rank) },
            onUpdateMemberRank = FleetMemberRankHandler(viewModel, fleetId),
            onRemoveFleetMember = FleetMemberRemoveHandler(viewModel, fleetId),
            onCreateShip = ShipCreateHandler(viewModel, fleetId),
            onRenameShip = ShipRenameHandler(viewModel, fleetId),
            onInviteShipMember = ShipInviteHandler(viewModel, fleetId),
            onRemoveShipMember = ShipMemberRemoveHandler(viewModel, fleetId),
            onTransferShipCommand = ShipTransferHandler(viewModel, fleetId),
            onOpenPrinciples = ShipPrinciplesNavigator(viewModel, fleetId, navController),
            onOpenCrewInvite = { navController.navigate(crewInviteRoute(fleetId)) },
        )
    }
}
