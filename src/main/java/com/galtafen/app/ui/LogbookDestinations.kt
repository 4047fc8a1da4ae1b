/*
 * Turns the logbook, late-report and logbook-archive routes into screens. Each destination is
 * invoked with its back-stack entry and reads fleetId and an optional shipId from the arguments.
 * It starts the view model's loading in a LaunchedEffect and draws its screen from the shared UI
 * state, which it reads again on each recomposition. Back pops the stack, and refresh repeats the
 * same view-model call as the effect.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * The daily report (logbook/{fleetId}?shipId=). The fleet is opened too: its viewer tells whether
 * the crew's reports may be read.
 */
internal class LogbookDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing fleetId becomes the empty string. A blank shipId is treated as no ship, so an
        // empty `?shipId=` and an absent shipId load the same thing.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // The effect is keyed on both arguments, so it runs on first composition and again only
        // when either changes, not on every state update.
        LaunchedEffect(fleetId, shipId) {
            // The fleet is requested first, and only when the state holds a different fleet, so
            // coming back to the same fleet does not reload it.
            if (uiStateDelegate.value.fleet.fleetId != fleetId) viewModel.openFleet(fleetId, shipId)
            viewModel.openLogbook(fleetId, shipId)
        }
        val uiState = uiStateDelegate.value
        // Detail left over from another fleet is ignored, so permissions never come from the wrong
        // fleet. While it is null, the crew's reports stay hidden.
        val detail = uiState.fleet.detail?.takeIf { uiState.fleet.fleetId == fleetId }
        // The crew's reports may be read by a viewer who can manage crew, or who manages a ship.
        // With a shipId only that ship counts; without one, any managed ship does.
        LogbookScreen(
            uiState = uiState,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openLogbook(fleetId, shipId) },
            onSelectDate = viewModel::selectLogbookDate,
            onSubmit = viewModel::submitDailyReport,
            canReadCaptainReports = detail != null &&
                (detail.viewer.canManageCrew || detail.ships.any { it.canManage && (shipId == null || it.id == shipId) }),
            onLoadCaptainReports = { viewModel.loadCaptainReports() },
            onOpenArchive = { navController.navigate(logbookArchiveRoute(fleetId, shipId)) },
        )
    }
}

/** The late or absence report (late-report/{fleetId}?shipId=). */
internal class LateReportDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        LaunchedEffect(fleetId, shipId) {
            viewModel.openLateReport(fleetId, shipId)
        }
        LateReportScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openLateReport(fleetId, shipId) },
            onSubmit = viewModel::submitLateReport,
        )
    }
}

/** The logbook archive's member list (logbook-archive/{fleetId}?shipId=). */
internal class LogbookArchiveDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        LaunchedEffect(fleetId, shipId) {
            viewModel.openLogbookArchive(fleetId, shipId)
        }
        // A member's page uses the ship id the archive state settled on, and falls back to the
        // route's shipId when that is null.
        LogbookArchiveScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openLogbookArchive(fleetId, shipId) },
            onOpenMember = { username ->
                navController.navigate(logbookArchiveUserRoute(fleetId, username, uiStateDelegate.value.logbook.archiveShipId ?: shipId))
            },
        )
    }
}
