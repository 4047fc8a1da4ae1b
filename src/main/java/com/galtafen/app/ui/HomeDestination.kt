/*
 * Builds the home screen by handing HomeScreen the current UI state, the favorites list and a set
 * of callbacks. Callbacks that open a fleet item first call open methods on the view model with
 * the chosen ids, then navigate to a route built from those same ids, so view-model state is set
 * before the destination appears. Profile, avatar studio and admin console navigation use
 * launchSingleTop, while the fleet-item navigations pass no options.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification
import com.galtafen.app.data.DashboardTalkRoomSummary
import com.galtafen.app.data.FrequentAlmanacSummary
import com.galtafen.app.data.FrequentShipSummary

/**
 * Content of the home destination (GaltaFenAppNavGraph's HomeDestination): wires HomeScreen callbacks
 * to the view model and navigation.
 */
internal class HomeDestination(
    private val viewModel: GaltaFenViewModel,
    private val openRouteDirect: (String) -> Unit,
    private val navShortcuts: List<NavShortcut>,
    private val removeFavorite: (CrewFavorite) -> Unit,
    private val renameFavorite: (CrewFavorite, String) -> Unit,
    private val moveFavoriteUp: (CrewFavorite) -> Unit,
    private val openNotificationTarget: (AppNotification) -> Unit,
    private val uiState: State<GaltaFenUiState>,
    private val navController: NavHostController,
    private val favorites: MutableState<List<CrewFavorite>>,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Arguments are positional, so their order must match HomeScreen's parameters. Reading
        // uiState.value and favorites.value here makes changes to either recompose this content.
        HomeScreen(
            uiState.value,
            RefreshHomeAction(viewModel),
            viewModel::createFleet,
            { fleetId ->
                viewModel.openFleet(fleetId)
                // The same fleetId feeds both the view model and the route, keeping the two in
                // step.
                navController.navigate(fleetRoute(fleetId))
            },
            { fleetId, shipId ->
                viewModel.openFleet(fleetId, shipId)
                // Mission, council and warning are opened by fleet only, while salute also takes
                // the ship; all run before navigation.
                viewModel.openMission(fleetId)
                viewModel.openCouncil(fleetId)
                viewModel.openWarning(fleetId)
                viewModel.openSalute(fleetId, shipId)
                navController.navigate(bridgeRoute(fleetId, shipId))
            },
            { almanac: FrequentAlmanacSummary ->
                viewModel.openFleet(almanac.fleetId, almanac.shipId)
                // The calendar route needs three ids, so fleetId, calendarId and shipId go, in
                // that order, to both openCalendar and calendarRoute.
                viewModel.openCalendar(almanac.fleetId, almanac.calendarId, almanac.shipId)
                navController.navigate(calendarRoute(almanac.fleetId, almanac.calendarId, almanac.shipId))
            },
            { ship: FrequentShipSummary ->
                viewModel.openFleet(ship.fleetId, ship.shipId)
                navController.navigate(fleetRoute(ship.fleetId, ship.shipId))
            },
            { room: DashboardTalkRoomSummary ->
                viewModel.openFleet(room.fleetId, room.shipId)
                // room.id is the room's own id, used after fleetId and shipId in both calls.
                viewModel.openTalkRoom(room.fleetId, room.shipId, room.id)
                navController.navigate(talkRoute(room.fleetId, room.shipId, room.id))
            },
            { fleetId, shipId ->
                viewModel.openFleet(fleetId, shipId)
                // The hub is reached by fleet and ship alone, with no room selected.
                navController.navigate(talkHubRoute(fleetId, shipId))
            },
            viewModel::toggleHomeTalkRoomPin,
            openRouteDirect,
            favorites.value,
            navShortcuts,
            removeFavorite,
            renameFavorite,
            moveFavoriteUp,
            openNotificationTarget,
            MarkAllNotificationsReadAction(viewModel),
            NavigateToNotificationsAction(navController),
            {
                // launchSingleTop keeps repeated taps from stacking a second copy of the profile
                // destination.
                navController.navigate(TopLevelDestination.Profile.route) {
                    launchSingleTop = true
                }
            },
            viewModel::saveProfile,
            {
                // This literal route must match a destination registered in the nav graph, or
                // navigate throws.
                navController.navigate("avatar-studio") {
                    launchSingleTop = true
                }
            },
            {
                navController.navigate("admin-console") {
                    launchSingleTop = true
                }
            },
        )
    }
}
