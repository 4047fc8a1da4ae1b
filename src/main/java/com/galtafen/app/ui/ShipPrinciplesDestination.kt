/*
 * Loads a ship's principles for the fleet and optional ship named in the route, then renders
 * ShipPrinciplesScreen. Every create, update, delete and oath action, and the link to the oath
 * review, is sent for the ship the state says was loaded. The route's ship is used until the state
 * has one.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * The ship principles destination ("ship-principles/{fleetId}?shipId="). Changes go to the ship
 * the principles were loaded for, which the view model resolves when the route names none.
 */
internal class ShipPrinciplesDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiState: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // Only the route's ids key the load. The ship the view model resolves is read later,
        // through ship().
        LaunchedEffect(fleetId, shipId) { viewModel.openShipPrinciples(fleetId, shipId) }
        // This is a lambda, so it is evaluated when an action fires, not at composition. An action
        // taken after the load has filled principles.shipId uses that ship. Before then it uses
        // the route's ship, or an empty string if the route had none.
        val ship = { uiState.value.principles.shipId ?: shipId.orEmpty() }
        // onOpenReview passes the resolved ship into the review route. An empty ship there is read
        // back as none by the review destination's blank check.
        ShipPrinciplesScreen(
            uiState = uiState.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openShipPrinciples(fleetId, shipId) },
            onOpenReview = {
                viewModel.openShipOathReview(fleetId, ship())
                navController.navigate(shipOathReviewRoute(fleetId, ship()))
            },
            onCreatePrinciple = { text, recurrenceValue, recurrenceUnit, targetMode, userIds ->
                viewModel.createShipPrinciple(fleetId, ship(), text, recurrenceValue, recurrenceUnit, targetMode, userIds)
            },
            onUpdatePrinciple = { principleId, text, recurrenceValue, recurrenceUnit, targetMode, userIds ->
                viewModel.updateShipPrinciple(
                    fleetId, ship(), principleId, text, recurrenceValue, recurrenceUnit, targetMode, userIds,
                )
            },
            onDeletePrinciple = { principleId -> viewModel.deleteShipPrinciple(fleetId, ship(), principleId) },
            onSubmitOath = { principleId, text -> viewModel.submitShipOath(fleetId, ship(), principleId, text) },
        )
    }
}
