/*
 * Reads fleetId and an optional shipId from the back-stack entry, loads the fleet's shift list
 * through the view model, and renders ShiftListScreen from the shared UI state. A blank shipId
 * becomes null, so the view model gets no ship rather than an empty id. Opening a shift system
 * navigates to its detail route with the same fleet and ship.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "shifts/{fleetId}?shipId=": the fleet's shift tables. */
internal class ShiftsDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // Keyed on both ids, so the load runs on entering composition and when either id changes,
        // not on every recomposition. Refresh calls the same method directly.
        LaunchedEffect(fleetId, shipId) {
            viewModel.openShiftList(fleetId, shipId)
        }
        ShiftListScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openShiftList(fleetId, shipId) },
            onCreateSystem = viewModel::createShiftSystem,
            onOpenSystem = { systemId -> navController.navigate(shiftDetailRoute(fleetId, systemId, shipId)) },
        )
    }
}
