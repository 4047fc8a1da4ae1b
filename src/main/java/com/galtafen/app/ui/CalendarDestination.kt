/*
 * Turns the calendar route's arguments into a loaded CalendarScreen. It reads the fleet, calendar
 * and optional ship ids from the back-stack entry and asks the view model for what the screen
 * needs. It then wires each screen callback to a view-model action or to navigation. The screen
 * re-reads the shared ui state on every recomposition.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "calendar/{fleetId}/{calendarId}?shipId=": one calendar with its events. */
internal class CalendarDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing argument becomes an empty string rather than null, so the loads below still
        // run, with empty ids.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val calendarId = entry.arguments?.getString("calendarId").orEmpty()
        // An empty or blank ship query, as in "?shipId=", is passed on as null.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // Keyed on the three ids, so the loads run on first composition and again only when an id
        // changes.
        LaunchedEffect(fleetId, calendarId, shipId) {
            // The state is read once when the effect starts; later state changes do not restart
            // the loads.
            val state = uiStateDelegate.value
            // Move/copy offers the fleet's other calendars; members and talk rooms come with the fleet.
            if (state.almanac.fleetId != fleetId || state.almanac.calendars.isEmpty()) viewModel.openAlmanacList(fleetId, shipId)
            if (state.fleet.fleetId != fleetId) viewModel.openFleet(fleetId, shipId)
            // The calendar itself is opened on every run of the effect.
            viewModel.openCalendar(fleetId, calendarId, shipId)
        }
        CalendarScreen(
            uiState = uiStateDelegate.value,
            calendarId = calendarId,
            onBack = { navController.popBackStack() },
            onOpenHistory = { navController.navigate(calendarHistoryRoute(fleetId, calendarId, shipId)) },
            onRefreshRange = viewModel::refreshAlmanacRange,
            onSaveCalendarSettings = viewModel::saveAlmanacCalendarSettings,
            onDeleteCalendar = { viewModel.deleteAlmanacCalendar { navController.popBackStack() } },
            onLeaveCalendar = { viewModel.leaveAlmanacCalendar { navController.popBackStack() } },
            onSearchAlmanac = viewModel::searchAlmanac,
            onClearAlmanacSearch = viewModel::clearAlmanacSearch,
            onCreateEvent = viewModel::createAlmanacEvent,
            onUpdateEvent = viewModel::updateAlmanacEvent,
            onDeleteEvent = viewModel::deleteAlmanacEvent,
            onMoveCopyEvent = viewModel::moveCopyAlmanacEvent,
            onShareToTalk = viewModel::shareAlmanacToTalk,
            onCreateTag = viewModel::createAlmanacTag,
            onSaveTemplate = viewModel::saveAlmanacTemplate,
            onDeleteTemplate = viewModel::deleteAlmanacTemplate,
        )
    }
}
