/*
 * Reads the fleet id and an optional ship id from the route and loads that ship's oath log through
 * the view model. It then renders ShipOathReviewScreen from the shared UI state. A blank ship id
 * is passed on as null.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** The oath review destination ("ship-oath-review/{fleetId}?shipId="): the ship's oath log. */
internal class ShipOathReviewDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiState: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // Keyed on both ids, so recomposition does not reload the log. The refresh button reruns
        // the same call by hand.
        LaunchedEffect(fleetId, shipId) { viewModel.openShipOathReview(fleetId, shipId) }
        ShipOathReviewScreen(
            uiState = uiState.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openShipOathReview(fleetId, shipId) },
        )
    }
}
