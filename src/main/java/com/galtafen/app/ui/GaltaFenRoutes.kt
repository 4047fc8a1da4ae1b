package com.galtafen.app.ui

import android.net.Uri

/**
 * Route builders for the destinations that GaltaFenAppNavGraph registers. Each keeps the literal
 * prefix and argument names of its pattern there. Values are URL-encoded, so an id containing "/",
 * "?", "&" or "=" stays in its one path segment or query value.
 *
 * Every argument of the graph is a non-null string without a default, so a query argument is
 * always written, and a missing value (null) is written as an empty one ("shipId="). Screens read
 * a blank value as "none".
 */
private fun enc(value: String?): String = Uri.encode(value.orEmpty())

fun fleetRoute(fleetId: String, shipId: String? = null): String =
    "fleet/${enc(fleetId)}?shipId=${enc(shipId)}"

fun fleetCommandRoute(fleetId: String, shipId: String?): String =
    "fleet-command/${enc(fleetId)}?shipId=${enc(shipId)}"

fun bridgeRoute(fleetId: String, shipId: String?): String =
    "bridge/${enc(fleetId)}?shipId=${enc(shipId)}"

/** [section] is the board section to open at, as a notification names it. */
fun boardRoute(fleetId: String, shipId: String?, section: String? = null): String =
    "board/${enc(fleetId)}?shipId=${enc(shipId)}&section=${enc(section)}"

fun shipPrinciplesRoute(fleetId: String, shipId: String?): String =
    "ship-principles/${enc(fleetId)}?shipId=${enc(shipId)}"

fun quartersRoute(fleetId: String, shipId: String?): String =
    "quarters/${enc(fleetId)}?shipId=${enc(shipId)}"

/** Unlike the "?shipId=" routes, the ship is a path segment here and must be given. */
fun talkModerationRoute(fleetId: String, shipId: String): String =
    "talk-moderation/${enc(fleetId)}/${enc(shipId)}"

fun missionRoute(fleetId: String, spaceId: String?): String =
    "mission/${enc(fleetId)}?shipId=${enc(spaceId)}"

fun councilRoute(fleetId: String, shipId: String?): String =
    "council/${enc(fleetId)}?shipId=${enc(shipId)}"

fun warningRoute(fleetId: String, shipId: String?, entryType: String? = null): String =
    "warning/${enc(fleetId)}?shipId=${enc(shipId)}&entryType=${enc(entryType)}"

/**
 * The hub is opened with only the ship; a salute notification also names the section, the
 * recipient and the month to show.
 */
fun saluteRoute(
    fleetId: String,
    shipId: String?,
    section: String? = null,
    toUser: String? = null,
    month: String? = null,
): String =
    "salute/${enc(fleetId)}?shipId=${enc(shipId)}&section=${enc(section)}" +
        "&toUser=${enc(toUser)}&month=${enc(month)}"

/** [module] is the chronicle module (impression, special_report, training_report, tavern_report). */
fun chronicleArchiveRoute(fleetId: String, module: String, shipId: String?): String =
    "chronicle-archive/${enc(fleetId)}/${enc(module)}?shipId=${enc(shipId)}"

fun shishiAudienceRoute(fleetId: String, shipId: String?): String =
    "shishi-audience/${enc(fleetId)}?shipId=${enc(shipId)}"

fun talkHubRoute(fleetId: String, shipId: String): String =
    "talk-hub/${enc(fleetId)}/${enc(shipId)}"

/** [focusMessageId] scrolls the room to that message when given. */
fun talkRoute(fleetId: String, shipId: String, roomId: String, focusMessageId: String? = null): String =
    "talk/${enc(fleetId)}/${enc(shipId)}/${enc(roomId)}?focusMessageId=${enc(focusMessageId)}"

fun talkNotesRoute(fleetId: String, spaceId: String, roomId: String): String =
    "talk-notes/${enc(fleetId)}/${enc(spaceId)}/${enc(roomId)}"

fun shiftsRoute(fleetId: String, spaceId: String?): String =
    "shifts/${enc(fleetId)}?shipId=${enc(spaceId)}"

/** [shiftId] is the shift system's id, the {systemId} segment of the pattern. */
fun shiftDetailRoute(fleetId: String, shiftId: String, spaceId: String?): String =
    "shift-detail/${enc(fleetId)}/${enc(shiftId)}?shipId=${enc(spaceId)}"

fun shiftSettingsRoute(fleetId: String, systemId: String, shipId: String?): String =
    "shift-settings/${enc(fleetId)}/${enc(systemId)}?shipId=${enc(shipId)}"

fun almanacRoute(fleetId: String, spaceId: String?): String =
    "almanac/${enc(fleetId)}?shipId=${enc(spaceId)}"

/** [entryId] is the calendar's id, the {calendarId} segment of the pattern. */
fun calendarRoute(fleetId: String, entryId: String, spaceId: String?): String =
    "calendar/${enc(fleetId)}/${enc(entryId)}?shipId=${enc(spaceId)}"

/** The change history of a calendar; [calendarId] is the {calendarId} segment of the pattern. */
fun calendarHistoryRoute(fleetId: String, calendarId: String, shipId: String?): String =
    "calendar-history/${enc(fleetId)}/${enc(calendarId)}?shipId=${enc(shipId)}"

fun tradingRoute(fleetId: String, spaceId: String?): String =
    "trading/${enc(fleetId)}?shipId=${enc(spaceId)}"

fun logbookRoute(fleetId: String, spaceId: String?): String =
    "logbook/${enc(fleetId)}?shipId=${enc(spaceId)}"

/** [path] is a server path such as "/mypage", shown in the in-app web page. */
fun webPageRoute(path: String): String = "web-page?path=${enc(path)}"

fun boardArchiveRoute(fleetId: String, shipId: String?): String =
    "board-archive/${enc(fleetId)}?shipId=${enc(shipId)}"

fun boardArchiveUserRoute(fleetId: String, userId: Int, shipId: String?): String =
    "board-archive-user/${enc(fleetId)}/$userId?shipId=${enc(shipId)}"

fun logbookArchiveRoute(fleetId: String, shipId: String?): String =
    "logbook-archive/${enc(fleetId)}?shipId=${enc(shipId)}"

fun logbookArchiveUserRoute(fleetId: String, username: String, shipId: String?): String =
    "logbook-archive-user/${enc(fleetId)}/${enc(username)}?shipId=${enc(shipId)}"

fun lateReportRoute(fleetId: String, spaceId: String?): String =
    "late-report/${enc(fleetId)}?shipId=${enc(spaceId)}"

fun shipOathReviewRoute(fleetId: String, shipId: String?): String =
    "ship-oath-review/${enc(fleetId)}?shipId=${enc(shipId)}"
