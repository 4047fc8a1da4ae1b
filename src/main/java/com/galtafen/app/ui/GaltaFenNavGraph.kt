/*
 * Builds the app's navigation graph by adding one composable destination per route to a
 * NavGraphBuilder. GaltaFenNavGraph is itself a function of NavGraphBuilder, so an instance can be
 * passed to a NavHost as its graph-building block. The view model, notification callback, shared
 * UI state holder, NavHostController and AppContainer are captured at construction and handed to
 * per-screen content factories. Each factory's result is wrapped as a keyed composable lambda, and
 * routes with placeholders declare matching arguments through named builder values.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.galtafen.app.data.AppContainer
import com.galtafen.app.data.AppNotification

// Registers every destination of the app's NavHost.
internal class GaltaFenNavGraph(
    private val viewModel: GaltaFenViewModel,
    private val openNotificationTarget: (AppNotification) -> Unit,
    private val uiState: State<GaltaFenUiState>,
    private val navController: NavHostController,
    private val container: AppContainer
) : (NavGraphBuilder) -> Unit {
    /**
     * Registers destinations by calling composable on the given builder, one call per route in a
     * fixed sequence. It keeps no state of its own, so calling it again on a fresh builder
     * registers the same set again. Every content factory is called here while the graph is being
     * built, so each one captures the constructor values as they are at that moment. uiState is
     * passed as the State holder, not as its current value, so a reader of it can still observe
     * later changes.
     */
    override fun invoke(navHost: NavGraphBuilder) {
        // Home takes its route from TopLevelDestination.Home.route rather than from a literal, and
        // it declares no arguments. composableLambdaInstance wraps the factory result with an
        // integer key and tracking enabled (true). Each destination in this method uses a
        // different key, and that distinctness should hold for any destination added later.
        navHost.composable(
            route = TopLevelDestination.Home.route,
            content = composableLambdaInstance(
                -734930730,
                true,
                homeContent(viewModel, openNotificationTarget, uiState, navController)
            )
        )
        // Notifications gets the same four inputs as Home, including openNotificationTarget. Only
        // home, notifications, fleet and bridge receive that callback.
        navHost.composable(
            route = TopLevelDestination.Notifications.route,
            content = composableLambdaInstance(
                -1804671923,
                true,
                notificationsContent(viewModel, openNotificationTarget, uiState, navController)
            )
        )
        // Profile is the last top-level route and has no arguments list. Its factory gets the view
        // model, the state holder and the controller, but no notification callback.
        navHost.composable(
            route = TopLevelDestination.Profile.route,
            content = composableLambdaInstance(
                -314103218,
                true,
                profileContent(viewModel, uiState, navController)
            )
        )
        // This is a plain literal route with no placeholders, so only the exact string
        // "avatar-studio" navigates here and no arguments need declaring.
        navHost.composable(
            route = "avatar-studio",
            content = composableLambdaInstance(
                1176465487,
                true,
                avatarStudioContent(viewModel, uiState, navController)
            )
        )
        // Same shape as avatar-studio: a fixed route string, no arguments, and the view model,
        // state and controller passed to the factory.
        navHost.composable(
            route = "admin-console",
            content = composableLambdaInstance(
                -1627933104,
                true,
                adminConsoleContent(viewModel, uiState, navController)
            )
        )
        // Support is the only destination that receives the AppContainer. It gets neither the view
        // model nor the UI state, and its factory takes navController before container.
        navHost.composable(
            route = "support",
            content = composableLambdaInstance(
                -137364399,
                true,
                supportContent(navController, container)
            )
        )
        // fleetId sits in the path, so it must be present for a URL to match. shipId is a query
        // parameter read by name. For example, "fleet/42?shipId=7" binds fleetId "42" and shipId
        // "7", each then typed by what fleetFleetIdArg and fleetShipIdArg set. Whether "fleet/42"
        // alone also matches depends on those builders giving shipId a default or making it
        // nullable. Each navArgument name must equal its brace name in the route, or the value is
        // not bound.
        navHost.composable(
            route = "fleet/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    fleetFleetIdArg
                ),
                navArgument(
                    "shipId",
                    fleetShipIdArg
                )
            ),
            content = composableLambdaInstance(
                1353204306,
                true,
                fleetContent(openNotificationTarget, viewModel, uiState, navController)
            )
        )
        // The first segment "fleet-command" differs from "fleet", so a URL such as
        // "fleet-command/42" cannot be taken for the fleet route. This screen gets no notification
        // callback.
        navHost.composable(
            route = "fleet-command/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    fleetCommandFleetIdArg
                ),
                navArgument(
                    "shipId",
                    fleetCommandShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -1451194285,
                true,
                fleetCommandContent(viewModel, uiState, navController)
            )
        )
        // Bridge, like fleet, passes openNotificationTarget as its factory's first parameter,
        // ahead of the view model.
        navHost.composable(
            route = "bridge/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    bridgeFleetIdArg
                ),
                navArgument(
                    "shipId",
                    bridgeShipIdArg
                )
            ),
            content = composableLambdaInstance(
                39374420,
                true,
                bridgeContent(openNotificationTarget, viewModel, uiState, navController)
            )
        )
        // Adds a second query parameter, section, joined with '&'. Query parameters are matched by
        // name, so "board/3?shipId=9&section=x" and "board/3?section=x&shipId=9" both bind shipId
        // "9" and section "x".
        navHost.composable(
            route = "board/{fleetId}?shipId={shipId}&section={section}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    boardFleetIdArg
                ),
                navArgument(
                    "shipId",
                    boardShipIdArg
                ),
                navArgument(
                    "section",
                    boardSectionArg
                )
            ),
            content = composableLambdaInstance(
                1529943125,
                true,
                boardContent(viewModel, uiState, navController)
            )
        )
        // Archive variant of board, with only fleetId and shipId and no section parameter. Its
        // distinct first segment keeps it apart from "board/{fleetId}".
        navHost.composable(
            route = "board-archive/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    boardArchiveFleetIdArg
                ),
                navArgument(
                    "shipId",
                    boardArchiveShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -769508287,
                true,
                boardArchiveContent(viewModel, uiState, navController)
            )
        )
        // There are two required path segments, fleetId then userId, followed by the optional
        // shipId query. For example, "board-archive-user/3/u1?shipId=9" gives fleetId "3", userId
        // "u1" and shipId "9". A userId containing '/' would have to be encoded to stay a single
        // segment.
        navHost.composable(
            route = "board-archive-user/{fleetId}/{userId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    boardArchiveUserFleetIdArg
                ),
                navArgument(
                    "userId",
                    boardArchiveUserUserIdArg
                ),
                navArgument(
                    "shipId",
                    boardArchiveUserShipIdArg
                )
            ),
            content = composableLambdaInstance(
                721060418,
                true,
                boardArchiveUserContent(viewModel, uiState, navController)
            )
        )
        // This uses the common fleet pattern: required fleetId in the path and optional shipId in
        // the query, each with its own builder value.
        navHost.composable(
            route = "ship-principles/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    shipPrinciplesFleetIdArg
                ),
                navArgument(
                    "shipId",
                    shipPrinciplesShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -2083338173,
                true,
                shipPrinciplesContent(viewModel, uiState, navController)
            )
        )
        // It has the same argument shape as ship-principles but uses its own builder values, so
        // changing one screen's argument type does not affect the other.
        navHost.composable(
            route = "ship-oath-review/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    shipOathReviewFleetIdArg
                ),
                navArgument(
                    "shipId",
                    shipOathReviewShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -592769468,
                true,
                shipOathReviewContent(viewModel, uiState, navController)
            )
        )
        // Quarters follows the common fleet pattern, with the factory receiving the view model,
        // state and controller.
        navHost.composable(
            route = "quarters/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    quartersFleetIdArg
                ),
                navArgument(
                    "shipId",
                    quartersShipIdArg
                )
            ),
            content = composableLambdaInstance(
                897799237,
                true,
                quartersContent(viewModel, uiState, navController)
            )
        )
        // Unlike most routes here, shipId is a path segment, so it cannot be omitted.
        // "talk-moderation/3/9" matches, while "talk-moderation/3" has no ship segment and does
        // not.
        navHost.composable(
            route = "talk-moderation/{fleetId}/{shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    talkModerationFleetIdArg
                ),
                navArgument(
                    "shipId",
                    talkModerationShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -1906599354,
                true,
                talkModerationContent(viewModel, uiState, navController)
            )
        )
        // Mission uses the common fleet pattern: required fleetId and optional shipId.
        navHost.composable(
            route = "mission/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    missionFleetIdArg
                ),
                navArgument(
                    "shipId",
                    missionShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -416030649,
                true,
                missionContent(viewModel, uiState, navController)
            )
        )
        // Council uses the common fleet pattern with its own pair of builder values.
        navHost.composable(
            route = "council/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    councilFleetIdArg
                ),
                navArgument(
                    "shipId",
                    councilShipIdArg
                )
            ),
            content = composableLambdaInstance(
                1074538056,
                true,
                councilContent(viewModel, uiState, navController)
            )
        )
        // Adds an entryType query parameter beside shipId. For example, "warning/3?entryType=a"
        // supplies entryType but not shipId. The missing value then comes from whatever
        // warningShipIdArg defines, if anything.
        navHost.composable(
            route = "warning/{fleetId}?shipId={shipId}&entryType={entryType}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    warningFleetIdArg
                ),
                navArgument(
                    "shipId",
                    warningShipIdArg
                ),
                navArgument(
                    "entryType",
                    warningEntryTypeArg
                )
            ),
            content = composableLambdaInstance(
                -1729860535,
                true,
                warningContent(viewModel, uiState, navController)
            )
        )
        // This route has four query parameters after the required fleetId. A URL such as
        // "salute/3?shipId=9&month=5" supplies only two of them. Whether section and toUser may
        // then be absent rests on saluteSectionArg and saluteToUserArg.
        navHost.composable(
            route = "salute/{fleetId}?shipId={shipId}&section={section}&toUser={toUser}&month={month}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    saluteFleetIdArg
                ),
                navArgument(
                    "shipId",
                    saluteShipIdArg
                ),
                navArgument(
                    "section",
                    saluteSectionArg
                ),
                navArgument(
                    "toUser",
                    saluteToUserArg
                ),
                navArgument(
                    "month",
                    saluteMonthArg
                )
            ),
            content = composableLambdaInstance(
                -239291830,
                true,
                saluteContent(viewModel, uiState, navController)
            )
        )
        // module is a required path segment between fleetId and the shipId query. This factory
        // takes uiState before viewModel, because argument order follows each factory's own
        // signature rather than one shared order.
        navHost.composable(
            route = "chronicle-archive/{fleetId}/{module}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    chronicleArchiveFleetIdArg
                ),
                navArgument(
                    "module",
                    chronicleArchiveModuleArg
                ),
                navArgument(
                    "shipId",
                    chronicleArchiveShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -1806518688,
                true,
                chronicleArchiveContent(uiState,viewModel,navController)
            )
        )
        // As with chronicle-archive, the factory takes uiState, viewModel, navController in that
        // order. The route itself follows the common fleet pattern.
        navHost.composable(
            route = "shishi-audience/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    shishiAudienceFleetIdArg
                ),
                navArgument(
                    "shipId",
                    shishiAudienceShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -315949983,
                true,
                shishiAudienceContent(uiState,viewModel,navController)
            )
        )
        // Both fleetId and shipId are path segments, as in talk-moderation, so a talk-hub URL must
        // include both, e.g. "talk-hub/3/9".
        navHost.composable(
            route = "talk-hub/{fleetId}/{shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    talkHubFleetIdArg
                ),
                navArgument(
                    "shipId",
                    talkHubShipIdArg
                )
            ),
            content = composableLambdaInstance(
                1174618722,
                true,
                talkHubContent(viewModel, uiState, navController)
            )
        )
        // Three required path segments precede the optional focusMessageId query. For example,
        // "talk/3/9/r1?focusMessageId=m5" binds roomId "r1" and focusMessageId "m5", while
        // "talk/3/9/r1" leaves focusMessageId to its builder's default, if any.
        navHost.composable(
            route = "talk/{fleetId}/{shipId}/{roomId}?focusMessageId={focusMessageId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    talkFleetIdArg
                ),
                navArgument(
                    "shipId",
                    talkShipIdArg
                ),
                navArgument(
                    "roomId",
                    talkRoomIdArg
                ),
                navArgument(
                    "focusMessageId",
                    talkFocusMessageIdArg
                )
            ),
            content = composableLambdaInstance(
                -1629779869,
                true,
                talkContent(viewModel, uiState, navController)
            )
        )
        // All three identifiers are path segments and there is no query part. A URL must therefore
        // carry fleet, ship and room, e.g. "talk-notes/3/9/r1", to reach this screen.
        navHost.composable(
            route = "talk-notes/{fleetId}/{shipId}/{roomId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    talkNotesFleetIdArg
                ),
                navArgument(
                    "shipId",
                    talkNotesShipIdArg
                ),
                navArgument(
                    "roomId",
                    talkNotesRoomIdArg
                )
            ),
            content = composableLambdaInstance(
                -139211164,
                true,
                talkNotesContent(viewModel, uiState, navController)
            )
        )
        // Shifts uses the common fleet pattern: required fleetId, optional shipId.
        navHost.composable(
            route = "shifts/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    shiftsFleetIdArg
                ),
                navArgument(
                    "shipId",
                    shiftsShipIdArg
                )
            ),
            content = composableLambdaInstance(
                1351357541,
                true,
                shiftsContent(viewModel, uiState, navController)
            )
        )
        // systemId is a required second path segment. For example, "shift-detail/3/s2?shipId=9"
        // gives fleetId "3", systemId "s2" and shipId "9".
        navHost.composable(
            route = "shift-detail/{fleetId}/{systemId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    shiftDetailFleetIdArg
                ),
                navArgument(
                    "systemId",
                    shiftDetailSystemIdArg
                ),
                navArgument(
                    "shipId",
                    shiftDetailShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -1453041050,
                true,
                shiftDetailContent(viewModel, uiState, navController)
            )
        )
        // It has the same argument set as shift-detail under a different first segment, with
        // separate builder values for each argument.
        navHost.composable(
            route = "shift-settings/{fleetId}/{systemId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    shiftSettingsFleetIdArg
                ),
                navArgument(
                    "systemId",
                    shiftSettingsSystemIdArg
                ),
                navArgument(
                    "shipId",
                    shiftSettingsShipIdArg
                )
            ),
            content = composableLambdaInstance(
                37527655,
                true,
                shiftSettingsContent(viewModel, uiState, navController)
            )
        )
        // Almanac uses the common fleet pattern with its own builder values.
        navHost.composable(
            route = "almanac/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    almanacFleetIdArg
                ),
                navArgument(
                    "shipId",
                    almanacShipIdArg
                )
            ),
            content = composableLambdaInstance(
                1528096360,
                true,
                almanacContent(viewModel, uiState, navController)
            )
        )
        // calendarId is a required second path segment, followed by the optional shipId query.
        navHost.composable(
            route = "calendar/{fleetId}/{calendarId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    calendarFleetIdArg
                ),
                navArgument(
                    "calendarId",
                    calendarCalendarIdArg
                ),
                navArgument(
                    "shipId",
                    calendarShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -1276302231,
                true,
                calendarContent(viewModel, uiState, navController)
            )
        )
        // It mirrors the calendar route's arguments under the "calendar-history" segment, with its
        // own builder values.
        navHost.composable(
            route = "calendar-history/{fleetId}/{calendarId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    calendarHistoryFleetIdArg
                ),
                navArgument(
                    "calendarId",
                    calendarHistoryCalendarIdArg
                ),
                navArgument(
                    "shipId",
                    calendarHistoryShipIdArg
                )
            ),
            content = composableLambdaInstance(
                1451438207,
                true,
                calendarHistoryContent(viewModel, uiState, navController)
            )
        )
        // Trading uses the common fleet pattern: required fleetId, optional shipId.
        navHost.composable(
            route = "trading/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    tradingFleetIdArg
                ),
                navArgument(
                    "shipId",
                    tradingShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -1352960384,
                true,
                tradingContent(viewModel, uiState, navController)
            )
        )
        // Logbook uses the common fleet pattern, and the next three routes share its fleet and
        // ship identifiers.
        navHost.composable(
            route = "logbook/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    logbookFleetIdArg
                ),
                navArgument(
                    "shipId",
                    logbookShipIdArg
                )
            ),
            content = composableLambdaInstance(
                137608321,
                true,
                logbookContent(viewModel, uiState, navController)
            )
        )
        // Late-report uses the common fleet pattern with its own builder values.
        navHost.composable(
            route = "late-report/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    lateReportFleetIdArg
                ),
                navArgument(
                    "shipId",
                    lateReportShipIdArg
                )
            ),
            content = composableLambdaInstance(
                1628177026,
                true,
                lateReportContent(viewModel, uiState, navController)
            )
        )
        // The first segment "logbook-archive" differs from both "logbook" and
        // "logbook-archive-user", so each of the three routes is reached only by its own prefix.
        navHost.composable(
            route = "logbook-archive/{fleetId}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    logbookArchiveFleetIdArg
                ),
                navArgument(
                    "shipId",
                    logbookArchiveShipIdArg
                )
            ),
            content = composableLambdaInstance(
                -1176221565,
                true,
                logbookArchiveContent(viewModel, uiState, navController)
            )
        )
        // This is the last destination registered. username is a required path segment, so
        // "logbook-archive-user/3/ana?shipId=9" binds username "ana", and a name containing '/'
        // would need encoding to stay one segment.
        navHost.composable(
            route = "logbook-archive-user/{fleetId}/{username}?shipId={shipId}",
            arguments = listOf(
                navArgument(
                    "fleetId",
                    logbookArchiveUserFleetIdArg
                ),
                navArgument(
                    "username",
                    logbookArchiveUserUsernameArg
                ),
                navArgument(
                    "shipId",
                    logbookArchiveUserShipIdArg
                )
            ),
            content = composableLambdaInstance(
                314347140,
                true,
                logbookArchiveUserContent(viewModel, uiState, navController)
            )
        )
    }
}
