/*
 * Turns a notification's link into a typed target and opens the screen for it.
 * notificationTargetOf does the parsing: it accepts relative paths or full URLs, reads the fleet
 * and ship ids, and maps the module segment to a target. OpenNotificationTarget then sends sealed
 * notifications and links that fail to parse to OpenLinkTarget. Every other target goes to the
 * per-kind opener class, each of which is built fresh for the tap. A navigation
 * IllegalArgumentException becomes a snackbar rather than a crash.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.galtafen.app.GaltaFenSeal
import com.galtafen.app.data.AppNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The screen a notification's link names. Links are app paths, also as full URLs:
 * "/fleets/{fleetId}" and "/fleets/{fleetId}/ships/{shipId}" open the fleet; below either comes
 * the module ("board", "salute", "trading", "talk/{roomId}", "shifts/{systemId}", ...), and the
 * query may carry shipId, section, toUser, month and focusMessageId. A fleet module the app has no
 * screen for gives Unsupported; a link that is no fleet path (or none) gives null.
 */
internal fun notificationTargetOf(link: String?): NotificationTarget? {
    // A null or blank link yields no target.
    val text = link?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    // A relative path gets a placeholder scheme and host so Uri can split it into path and query.
    // A slash is inserted when the path lacks one, so "fleets/f1" and "/fleets/f1" parse alike.
    val uri = Uri.parse(if (text.contains("://")) text else "app://local" + (if (text.startsWith("/")) "" else "/") + text)
    // Blank segments are dropped, so the segment indexes below count only real segments.
    val segments = uri.pathSegments.filter { it.isNotBlank() }
    fun query(name: String): String? = uri.getQueryParameter(name)?.trim()?.takeIf { it.isNotEmpty() }
    // The avatar studio is the only target outside a fleet, so it is checked before the fleet
    // check.
    if (segments.firstOrNull() == "avatar-studio") return NotificationTarget.AvatarStudio
    if (segments.firstOrNull() != "fleets") return null
    // A bare "/fleets" with no id gives null.
    val fleetId = segments.getOrNull(1) ?: return null
    var rest = segments.drop(2)
    var shipId = query("shipId")
    // A ship id in the path overrides the query's shipId. It is taken only when an id follows
    // "ships", so "/fleets/f1/ships" leaves rest as ["ships"] and ends as Unsupported.
    if (rest.firstOrNull() == "ships" && rest.size >= 2) {
        shipId = rest[1]
        rest = rest.drop(2)
    }
    // This is the segment after the module, and modules read it as their own id. For example,
    // "/fleets/f1/board/news" gives section "news", and a path id wins over the section query.
    val id = rest.getOrNull(1)
    return when (rest.firstOrNull()) {
        // No module after the fleet or ship opens the fleet itself.
        null -> NotificationTarget.Fleet(fleetId, shipId)
        "board" -> NotificationTarget.Board(fleetId, shipId, id ?: query("section"))
        "salute" -> NotificationTarget.Salute(fleetId, shipId, id ?: query("section"), query("toUser"), query("month"))
        "trading" -> NotificationTarget.Trading(fleetId, shipId)
        "quarters" -> NotificationTarget.Quarters(fleetId, shipId)
        "warning", "warnings" -> NotificationTarget.Warning(fleetId, shipId)
        "mission", "missions" -> NotificationTarget.Mission(fleetId, shipId)
        "council" -> NotificationTarget.Council(fleetId, shipId)
        "almanac", "calendar", "calendars" -> NotificationTarget.Almanac(fleetId, shipId, id)
        "shifts", "watchbill" -> NotificationTarget.Shifts(fleetId, shipId, id)
        "shishi-audience" -> NotificationTarget.ShishiAudience(fleetId, shipId)
        "principles", "ship-principles" -> NotificationTarget.ShipPrinciples(fleetId, shipId)
        "logbook" -> NotificationTarget.Logbook(fleetId, shipId)
        "talk" -> when {
            // Talk targets need both a ship id, from the path or the query, and a room segment.
            // Trace: "/fleets/f1/ships/s2/talk/r3?focusMessageId=m4" gives Talk(f1, s2, r3, m4).
            shipId == null || id == null -> NotificationTarget.Unsupported
            // A room segment of "moderation" always selects moderation, so it is never opened as a
            // room id.
            id == "moderation" -> NotificationTarget.TalkModeration(fleetId, shipId)
            // A third segment "notes" after the room id opens that room's notes instead of the
            // room.
            rest.getOrNull(2) == "notes" -> NotificationTarget.TalkNotes(fleetId, shipId, id)
            else -> NotificationTarget.Talk(fleetId, shipId, id, query("focusMessageId"))
        }
        else -> NotificationTarget.Unsupported
    }
}

/**
 * Opens what a tapped notification points at, through the target class of its kind; each marks
 * the notification read first. A sealed (talk) notification and a link that is no fleet path go to
 * OpenLinkTarget, which tells of the seal or opens the path in the in-app web page.
 */
internal class OpenNotificationTarget(
    private val viewModel: GaltaFenViewModel,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : (AppNotification) -> Unit {
    override fun invoke(notification: AppNotification) {
        val target = notificationTargetOf(notification.link)
        // A route that matches no destination says so instead of closing the app.
        try {
            // The seal check looks at kind and link, so a sealed notification goes to
            // OpenLinkTarget even when its link parses to a fleet target.
            if (target == null || GaltaFenSeal.isSealedNotification(notification.kind, notification.link)) {
                OpenLinkTarget(viewModel, notification, scope, navController, snackbarHostState)()
            } else {
                open(notification, target)
            }
        } catch (e: IllegalArgumentException) {
            // showSnackbar suspends, so it runs in a coroutine launched on the given scope.
            scope.launch { showRouteFailedSnackbar(snackbarHostState) }
        }
    }

    /**
     * The when is exhaustive over NotificationTarget. Each branch passes the target's fields, in
     * order, to a new opener built with the same view model, notification and navController.
     */
    private fun open(notification: AppNotification, target: NotificationTarget) {
        when (target) {
            is NotificationTarget.Fleet ->
                OpenFleetTarget(viewModel, notification, navController)(target.fleetId, target.shipId)
            is NotificationTarget.Salute ->
                OpenSaluteTarget(viewModel, notification, navController)(
                    target.fleetId, target.shipId, target.section, target.toUser, target.month,
                )
            is NotificationTarget.Trading ->
                OpenTradingTarget(viewModel, notification, navController)(target.fleetId, target.shipId)
            is NotificationTarget.Warning ->
                OpenWarningTarget(viewModel, notification, navController)(target.fleetId, target.shipId)
            is NotificationTarget.Mission ->
                OpenMissionTarget(viewModel, notification, navController)(target.fleetId, target.shipId)
            is NotificationTarget.Almanac ->
                OpenCalendarOrAlmanacTarget(viewModel, notification, navController)(
                    target.fleetId, target.shipId, target.calendarId,
                )
            is NotificationTarget.Council ->
                OpenCouncilTarget(viewModel, notification, navController)(target.fleetId, target.shipId)
            is NotificationTarget.Shifts ->
                OpenShiftTarget(viewModel, notification, navController)(target.fleetId, target.shipId, target.systemId)
            is NotificationTarget.ShishiAudience ->
                OpenShishiAudienceTarget(viewModel, notification, navController)(target.fleetId, target.shipId)
            is NotificationTarget.ShipPrinciples ->
                OpenShipPrinciplesTarget(viewModel, notification, navController)(target.fleetId, target.shipId)
            is NotificationTarget.Logbook ->
                OpenLogbookTarget(viewModel, notification, navController)(target.fleetId, target.shipId)
            is NotificationTarget.Board ->
                OpenBoardTarget(viewModel, notification, navController)(target.fleetId, target.shipId, target.section)
            is NotificationTarget.Quarters ->
                OpenQuartersTarget(viewModel, notification, navController)(target.fleetId, target.shipId)
            is NotificationTarget.Talk ->
                OpenTalkTarget(viewModel, notification, navController)(
                    target.fleetId, target.shipId, target.roomId, target.focusMessageId,
                )
            is NotificationTarget.TalkNotes ->
                OpenTalkNotesTarget(viewModel, notification, navController)(target.fleetId, target.shipId, target.roomId)
            is NotificationTarget.TalkModeration ->
                OpenTalkModerationTarget(viewModel, notification, navController)(target.fleetId, target.shipId)
            // AvatarStudio and Unsupported are matched as single objects rather than with is
            // checks.
            NotificationTarget.AvatarStudio ->
                OpenAvatarStudioTarget(viewModel, notification, navController)()
            // Unsupported is the only branch that gets the scope and snackbar host instead of the
            // navController, since it tells the user rather than navigating.
            NotificationTarget.Unsupported ->
                OpenUnsupportedNotificationTarget(viewModel, notification, scope, snackbarHostState)()
        }
    }
}
