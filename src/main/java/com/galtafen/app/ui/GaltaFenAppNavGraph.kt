/*
 * Builds the app's navigation graph by registering one composable destination per route pattern on
 * a NavGraphBuilder. The object holds callbacks, shared state, the view model, the nav controller
 * and the app container. Each content lambda builds a destination object from a subset of those
 * values and calls it at once with the animated content scope and the NavBackStackEntry, so route
 * arguments reach each screen through that entry. The favorites list is shared as a MutableState
 * between the favorites and home screens, while UI state goes to most screens as a read-only
 * State.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.galtafen.app.data.AppContainer
import com.galtafen.app.data.AppNotification

/**
 * Implements the function type (NavGraphBuilder) -> Unit, so an instance can be passed anywhere a
 * graph-builder lambda is expected, such as the builder parameter of NavHost. The callers decide
 * which instances every screen shares, because all inputs are captured as constructor properties.
 * Swapping one here, for example navController, changes it for every destination built below.
 */
internal class GaltaFenAppNavGraph(
    private val openRouteDirect: (String) -> Unit,
    private val removeFavorite: (CrewFavorite) -> Unit,
    private val renameFavorite: (CrewFavorite, String) -> Unit,
    private val moveFavoriteUp: (CrewFavorite) -> Unit,
    private val openTopLevel: (String) -> Unit,
    private val setStartFavorite: (CrewFavorite, Boolean) -> Unit,
    private val syncFavorites: suspend () -> Unit,
    private val favoritesDelegate: MutableState<List<CrewFavorite>>,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val context: Context,
    private val navController: NavHostController,
    private val viewModel: GaltaFenViewModel,
    private val navShortcuts: List<NavShortcut>,
    private val openNotificationTarget: (AppNotification) -> Unit,
    private val container: AppContainer,
) : (NavGraphBuilder) -> Unit {

    /**
     * Adds every route in a single pass and returns nothing; the only effect is the set of
     * destinations registered on navHost. A route can only be opened after this has run inside the
     * NavHost builder. Each pattern must match the strings that other code builds for navigation,
     * or those navigations find no destination.
     */
    override fun invoke(navHost: NavGraphBuilder) {
        // The content lambda builds a new FavoritesDestination each time it runs, then invokes it
        // with this (the content scope) and it (the back stack entry). Favorites and home are the
        // only destinations given favoritesDelegate, so a value written to that shared state
        // appears in both.
        navHost.composable(
            "favorites",
            content = { FavoritesDestination(
                openRouteDirect,
                removeFavorite,
                renameFavorite,
                moveFavoriteUp,
                openTopLevel,
                setStartFavorite,
                syncFavorites,
                favoritesDelegate,
            )(this, it) },
        )

        // Takes only a query argument, so "web-page?path=help" delivers "help" as path. This is
        // the only destination given the Android Context.
        navHost.composable(
            "web-page?path={path}",
            arguments = listOf(
                navArgument("path") { type = NavType.StringType },
            ),
            content = { WebPageDestination(
                uiStateDelegate,
                context,
                navController,
            )(this, it) },
        )

        // The route string comes from TopLevelDestination.Home.route, so changing that value
        // changes which string opens this screen. Home receives the widest set of inputs,
        // including both the shortcuts list and the favorites state.
        navHost.composable(
            com.galtafen.app.ui.TopLevelDestination.Home.route,
            content = { HomeDestination(
                viewModel,
                openRouteDirect,
                navShortcuts,
                removeFavorite,
                renameFavorite,
                moveFavoriteUp,
                openNotificationTarget,
                uiStateDelegate,
                navController,
                favoritesDelegate,
            )(this, it) },
        )

        // Notifications gets openTopLevel together with the notification-target callback, and its
        // route is also defined by TopLevelDestination.
        navHost.composable(
            com.galtafen.app.ui.TopLevelDestination.Notifications.route,
            content = { NotificationsDestination(
                openTopLevel,
                viewModel,
                openNotificationTarget,
                uiStateDelegate,
            )(this, it) },
        )

        // Profile's route string is likewise taken from TopLevelDestination.
        navHost.composable(
            com.galtafen.app.ui.TopLevelDestination.Profile.route,
            content = { ProfileDestination(
                openTopLevel,
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Declares no arguments, so only the exact string "avatar-studio" matches.
        navHost.composable(
            "avatar-studio",
            content = { AvatarStudioDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Like avatar-studio, this route has no arguments and matches only its literal string.
        navHost.composable(
            "admin-console",
            content = { AdminConsoleDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // fleetId is a required path segment, so "crew-invite/12" yields fleetId "12". This screen
        // is built from the container rather than the view model.
        navHost.composable(
            "crew-invite/{fleetId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
            ),
            content = { CrewInviteDestination(
                container,
                navController,
            )(this, it) },
        )

        // Takes its two inputs in the order (navController, container), the reverse of
        // crew-invite. The constructor's parameter order decides this, not the route.
        navHost.composable(
            "support",
            content = { SupportDestination(navController, container)(this, it) },
        )

        // Most fleet screens use this shape: fleetId as a path segment and shipId as a query
        // parameter. For example, "fleet/12?shipId=3" gives fleetId "12" and shipId "3". Both
        // arrive as strings because of NavType.StringType, so any numeric parsing belongs to the
        // destination.
        navHost.composable(
            "fleet/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { FleetDestination(
                openNotificationTarget,
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Same argument shape as fleet. It is built without the notification callback.
        navHost.composable(
            "fleet-command/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { FleetCommandDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Bridge mirrors fleet, receiving openNotificationTarget as well as the shared view model
        // and state.
        navHost.composable(
            "bridge/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { BridgeDestination(
                openNotificationTarget,
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Adds a second query parameter, so "board/12?shipId=3&section=deck" gives fleetId "12",
        // shipId "3" and section "deck".
        navHost.composable(
            "board/{fleetId}?shipId={shipId}&section={section}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
                navArgument("section") { type = NavType.StringType },
            ),
            content = { BoardDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Archive view of the board, with the standard fleetId-plus-shipId pattern.
        navHost.composable(
            "board-archive/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { BoardArchiveDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // userId is a second required path segment placed before the query. A valid route
        // therefore looks like "board-archive-user/12/u7?shipId=3".
        navHost.composable(
            "board-archive-user/{fleetId}/{userId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("userId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { BoardArchiveUserDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Standard fleet pattern, with the same three shared inputs as most fleet screens.
        navHost.composable(
            "ship-principles/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { ShipPrinciplesDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Same argument layout as ship-principles.
        navHost.composable(
            "ship-oath-review/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { ShipOathReviewDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Standard fleetId-plus-shipId shape.
        navHost.composable(
            "quarters/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { QuartersDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Here shipId is a path segment, not a query parameter, so both ids must appear as
        // "talk-moderation/12/3". The query form "talk-moderation/12?shipId=3" does not match.
        navHost.composable(
            "talk-moderation/{fleetId}/{shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { TalkModerationDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Standard fleet pattern.
        navHost.composable(
            "mission/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { MissionDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Standard fleet pattern.
        navHost.composable(
            "council/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { CouncilDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // entryType is an extra query parameter, as in "warning/12?shipId=3&entryType=late".
        navHost.composable(
            "warning/{fleetId}?shipId={shipId}&entryType={entryType}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
                navArgument("entryType") { type = NavType.StringType },
            ),
            content = { WarningDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Carries four query parameters after fleetId. For example,
        // "salute/12?shipId=3&section=a&toUser=u7&month=5" gives month "5" as a string.
        navHost.composable(
            "salute/{fleetId}?shipId={shipId}&section={section}&toUser={toUser}&month={month}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
                navArgument("section") { type = NavType.StringType },
                navArgument("toUser") { type = NavType.StringType },
                navArgument("month") { type = NavType.StringType },
            ),
            content = { SaluteDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // module is a required path segment after fleetId. This destination takes uiStateDelegate
        // before viewModel, the reverse of most screens.
        navHost.composable(
            "chronicle-archive/{fleetId}/{module}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("module") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { ChronicleArchiveDestination(
                uiStateDelegate,
                viewModel,
                navController,
            )(this, it) },
        )

        // Takes uiStateDelegate first, like chronicle-archive.
        navHost.composable(
            "shishi-audience/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { ShishiAudienceDestination(
                uiStateDelegate,
                viewModel,
                navController,
            )(this, it) },
        )

        // Like talk-moderation, both ids are path segments, so this route is built as
        // "talk-hub/12/3".
        navHost.composable(
            "talk-hub/{fleetId}/{shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { TalkHubDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Three required path segments plus an optional-style focusMessageId query. For example,
        // "talk/12/3/r9?focusMessageId=m5" gives roomId "r9" and focusMessageId "m5".
        navHost.composable(
            "talk/{fleetId}/{shipId}/{roomId}?focusMessageId={focusMessageId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
                navArgument("roomId") { type = NavType.StringType },
                navArgument("focusMessageId") { type = NavType.StringType },
            ),
            content = { TalkRoomDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // All three ids are path segments, with no query part.
        navHost.composable(
            "talk-notes/{fleetId}/{shipId}/{roomId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
                navArgument("roomId") { type = NavType.StringType },
            ),
            content = { TalkNotesDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Standard fleetId-plus-shipId shape.
        navHost.composable(
            "shifts/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { ShiftsDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // systemId is a required path segment, as in "shift-detail/12/s4?shipId=3".
        navHost.composable(
            "shift-detail/{fleetId}/{systemId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("systemId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { ShiftDetailDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Same argument layout as shift-detail.
        navHost.composable(
            "shift-settings/{fleetId}/{systemId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("systemId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { ShiftSettingsDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Standard fleet pattern.
        navHost.composable(
            "almanac/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { AlmanacDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // calendarId is a required path segment after fleetId, as in "calendar/12/c2?shipId=3".
        navHost.composable(
            "calendar/{fleetId}/{calendarId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("calendarId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { CalendarDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Shares the calendar route's argument layout.
        navHost.composable(
            "calendar-history/{fleetId}/{calendarId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("calendarId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { CalendarHistoryDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Standard fleet pattern.
        navHost.composable(
            "trading/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { TradingDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Standard fleet pattern.
        navHost.composable(
            "logbook/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { LogbookDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Standard fleet pattern.
        navHost.composable(
            "late-report/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { LateReportDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // Standard fleet pattern.
        navHost.composable(
            "logbook-archive/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { LogbookArchiveDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )

        // username is a required path segment, as in "logbook-archive-user/12/alex?shipId=3". This
        // is the last route registered by invoke.
        navHost.composable(
            "logbook-archive-user/{fleetId}/{username}?shipId={shipId}",
            arguments = listOf(
                navArgument("fleetId") { type = NavType.StringType },
                navArgument("username") { type = NavType.StringType },
                navArgument("shipId") { type = NavType.StringType },
            ),
            content = { LogbookArchiveUserDestination(
                viewModel,
                uiStateDelegate,
                navController,
            )(this, it) },
        )
    }
}
