/*
 * Hosts the three board navigation destinations. Each reads its route arguments, starts loading
 * through a LaunchedEffect keyed on those arguments, and draws its screen from the shared
 * GaltaFenUiState. Refresh callbacks repeat the same view-model call. Links between these screens
 * carry the fleet id and a ship id. The ship id is the one the board state holds at tap time,
 * falling back to the route's own.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * The ship board (board/{fleetId}?shipId=&section=). The fleet is opened too, for the ship's name.
 * A blank shipId or section means none.
 */
internal class BoardDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing fleetId becomes "" and is still passed to the view model.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        // A blank shipId counts as none, the same as a missing one.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // section is not a key of the effect below, so a change in section alone does not reload;
        // it only sets initialSection.
        val section = entry.arguments?.getString("section")?.takeIf { it.isNotBlank() }
        // The effect reruns whenever fleetId or shipId changes.
        LaunchedEffect(fleetId, shipId) {
            // The fleet is reopened only when the state holds another fleet; the board is opened
            // every time.
            if (uiStateDelegate.value.fleet.fleetId != fleetId) viewModel.openFleet(fleetId, shipId)
            viewModel.openBoard(fleetId, shipId)
        }
        // onOpenArchive reads board.shipId when tapped, so a ship chosen on the board carries over
        // to the archive.
        BoardScreen(
            uiState = uiStateDelegate.value,
            initialSection = section,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openBoard(fleetId, shipId) },
            onJoinRoom = viewModel::joinBoardRoom,
            onLeaveShip = viewModel::leaveBoardShip,
            onSaveTodayPlan = viewModel::saveBoardTodayPlan,
            onSaveHandover = viewModel::saveBoardHandover,
            onMarkHandoversRead = viewModel::markBoardHandoversRead,
            onOpenArchive = {
                navController.navigate(boardArchiveRoute(fleetId, uiStateDelegate.value.board.shipId ?: shipId))
            },
        )
    }
}

/** The board archive by day and member (board-archive/{fleetId}?shipId=). */
internal class BoardArchiveDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing fleetId becomes "" here too.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        LaunchedEffect(fleetId, shipId) {
            // The effect loads the archive once per fleetId and shipId pair.
            viewModel.openBoardArchive(fleetId, shipId)
        }
        // onOpenUser passes the board's current shipId, or this route's when the board has none,
        // into the member route.
        BoardArchiveScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openBoardArchive(fleetId, shipId) },
            onOpenUser = { userId ->
                navController.navigate(boardArchiveUserRoute(fleetId, userId, uiStateDelegate.value.board.shipId ?: shipId))
            },
        )
    }
}

/** One member's board history (board-archive-user/{fleetId}/{userId}?shipId=). */
internal class BoardArchiveUserDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        // A missing or non-numeric userId becomes 0 and is still loaded.
        val userId = entry.arguments?.getString("userId")?.toIntOrNull() ?: 0
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        LaunchedEffect(fleetId, userId, shipId) {
            // The effect reruns when any of the three arguments changes.
            viewModel.openBoardArchiveUser(fleetId, userId, shipId)
        }
        // The screen reads the member history the view model stores from this call.
        BoardArchiveUserScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openBoardArchiveUser(fleetId, userId, shipId) },
        )
    }
}
