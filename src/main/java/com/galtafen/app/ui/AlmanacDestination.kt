package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "almanac/{fleetId}?shipId=": the fleet's calendar list. */
internal class AlmanacDestination(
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
        // The route writes a missing ship as an empty value.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        LaunchedEffect(fleetId, shipId) {
            viewModel.openAlmanacList(fleetId, shipId)
            // The create form offers the fleet's crew.
            if (uiStateDelegate.value.fleet.fleetId != fleetId) viewModel.openFleet(fleetId, shipId)
        }
        AlmanacListScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openAlmanacList(fleetId, shipId) },
            onCreateCalendar = viewModel::createAlmanacCalendar,
            onOpenCalendar = { calendarId -> navController.navigate(calendarRoute(fleetId, calendarId, shipId)) },
            onOpenHistory = { calendarId -> navController.navigate(calendarHistoryRoute(fleetId, calendarId, shipId)) },
            onRecoverCalendar = viewModel::recoverAlmanacCalendar,
        )
    }
}
