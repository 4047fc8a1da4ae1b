/*
 * Hosts the bridge navigation destination. On entry and on refresh, openBridge loads the fleet and
 * the mission, council, warning and salute state. Each bridge card's callback then opens its
 * module in the view model and pushes the module's route. Mission, council and warning take the
 * route's shipId. The other entries take the ship id BridgeScreen hands back. Quarters opens
 * trading state. Talk hub and late report only navigate, with no view-model call first.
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
 * The bridge destination ("bridge/{fleetId}?shipId="): opens the fleet with the ship, and the
 * mission, council, warning and salute snapshots its summaries read; each entry opens its module
 * in the view model before its route is pushed.
 */
internal class BridgeDestination(
    private val openNotificationTarget: (AppNotification) -> Unit,
    private val viewModel: GaltaFenViewModel,
    private val uiState: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing fleetId becomes "" and is passed on as is.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        // A blank shipId counts as none; BridgeScreen then falls back to the fleet's selected
        // ship.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // The effect reruns when fleetId or shipId changes; refresh makes the same calls.
        LaunchedEffect(fleetId, shipId) { openBridge(fleetId, shipId) }
        // Notification taps go to the handler given to the constructor, not to this class.
        BridgeScreen(
            uiState = uiState.value,
            shipId = shipId,
            onBack = { navController.popBackStack() },
            onRefresh = { openBridge(fleetId, shipId) },
            onNotificationSelected = openNotificationTarget,
            onOpenMission = {
                viewModel.openMission(fleetId)
                navController.navigate(missionRoute(fleetId, shipId))
            },
            onOpenCouncil = {
                viewModel.openCouncil(fleetId)
                navController.navigate(councilRoute(fleetId, shipId))
            },
            onOpenWarning = {
                viewModel.openWarning(fleetId)
                navController.navigate(warningRoute(fleetId, shipId))
            },
            onOpenQuarters = { ship ->
                viewModel.openTrading(fleetId, ship)
                navController.navigate(quartersRoute(fleetId, ship))
            },
            onOpenTalkHub = { ship -> navController.navigate(talkHubRoute(fleetId, ship)) },
            onOpenBoard = { ship ->
                viewModel.openBoard(fleetId, ship)
                navController.navigate(boardRoute(fleetId, ship))
            },
            onOpenLogbook = { ship ->
                viewModel.openLogbook(fleetId, ship)
                navController.navigate(logbookRoute(fleetId, ship))
            },
            onOpenLateReport = { ship -> navController.navigate(lateReportRoute(fleetId, ship)) },
            onOpenShifts = { ship ->
                viewModel.openShiftList(fleetId, ship)
                navController.navigate(shiftsRoute(fleetId, ship))
            },
            onOpenTrading = { ship ->
                viewModel.openTrading(fleetId, ship)
                navController.navigate(tradingRoute(fleetId, ship))
            },
            onOpenAlmanac = { ship ->
                viewModel.openAlmanacList(fleetId, ship)
                navController.navigate(almanacRoute(fleetId, ship))
            },
            onOpenSalute = { ship ->
                viewModel.openSalute(fleetId, ship)
                navController.navigate(saluteRoute(fleetId, ship))
            },
            onOpenTalkRoom = { ship, roomId ->
                viewModel.openTalkRoom(fleetId, ship, roomId)
                navController.navigate(talkRoute(fleetId, ship, roomId))
            },
        )
    }

    /**
     * Mission, council and warning take only the fleet id. The fleet and salute calls also get the
     * ship, which may be null.
     */
    private fun openBridge(fleetId: String, shipId: String?) {
        viewModel.openFleet(fleetId, shipId)
        viewModel.openMission(fleetId)
        viewModel.openCouncil(fleetId)
        viewModel.openWarning(fleetId)
        viewModel.openSalute(fleetId, shipId)
    }
}
