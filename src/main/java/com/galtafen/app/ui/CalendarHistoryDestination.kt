/*
 * Reads the fleet, calendar and optional ship ids from the back-stack entry and asks the view
 * model to open that calendar's history. It shows AlmanacHistoryScreen, with back wired to
 * navigation and refresh to the view model.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "calendar-history/{fleetId}/{calendarId}?shipId=": a calendar's change log. */
internal class CalendarHistoryDestination(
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
        val calendarId = entry.arguments?.getString("calendarId").orEmpty()
        // A blank ship argument is passed on as null.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // Reloads only when one of the three ids changes, not on each recomposition.
        LaunchedEffect(fleetId, calendarId, shipId) {
            viewModel.openAlmanacHistory(fleetId, calendarId, shipId)
        }
        AlmanacHistoryScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = viewModel::refreshAlmanacHistory,
        )
    }
}
