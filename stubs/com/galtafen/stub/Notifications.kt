// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Notifications (list, read marks), the home screen's dashboard aggregate and today's duty strip.
package com.galtafen.stub

import com.galtafen.app.data.FrequentAlmanacSummary
import com.galtafen.app.data.FrequentShipSummary
import com.galtafen.app.data.MobileDashboardResponse
import com.galtafen.app.data.NotificationPatchResult
import com.galtafen.app.data.NotificationsResponse
import com.galtafen.app.data.TodayStatusItem
import com.galtafen.app.data.TodayStatusResponse

fun World.noticesOf(user: User) = notices.filter { it.userId == user.id }.sortedByDescending { it.createdAt }

private fun World.unread(user: User) = notices.count { it.userId == user.id && it.readAt == null }

internal fun StubServer.notificationRoutes() {
    get("api/notifications") { c ->
        NotificationsResponse(c.world.noticesOf(c.user).take(100).map { it.dto() }, c.world.unread(c.user))
    }
    patch("api/notifications") { c ->
        val mine = c.world.notices.filter { it.userId == c.user.id }
        when (c.action) {
            "read" -> (mine.firstOrNull { it.id == c.need("id") } ?: notFound("通知")).let { it.readAt = it.readAt ?: now() }
            "read-all" -> mine.filter { it.readAt == null }.forEach { it.readAt = now() }
            else -> fail(400, "不明な操作です: ${c.action}")
        }
        NotificationPatchResult(true, c.world.unread(c.user))
    }
    get("api/mobile/dashboard") { c ->
        val world = c.world
        val user = c.user
        val rooms = world.dashboardRooms(user)
        val live = world.fleetsOf(user).associateBy { it.id }
        MobileDashboardResponse(
            profile = user.profile(),
            fleets = live.values.map { world.summary(it, user) },
            notifications = world.noticesOf(user).take(30).map { it.dto() },
            unreadCount = world.unread(user),
            chatUnreadCount = rooms.sumOf { it.unreadCount },
            talkRooms = rooms,
            frequentAlmanacs = world.almanacVisits.filterKeys { it.startsWith("${user.id}/") }.mapNotNull { (key, v) ->
                val cal = world.almanac.calendars[key.substringAfter('/')]?.takeIf { it.archived == null } ?: return@mapNotNull null
                val fleet = live[cal.fleetId] ?: return@mapNotNull null
                FrequentAlmanacSummary(cal.id, fleet.id, v.shipId, cal.title, fleet.name, v.shipId?.let { fleet.ships[it]?.name }, v.count, v.last)
            }.sortedByDescending { it.visitCount }.take(5),
            frequentShips = world.shipVisits.filterKeys { it.startsWith("${user.id}/") }.mapNotNull { (key, v) ->
                val shipId = key.substringAfter('/')
                val fleet = live.values.firstOrNull { shipId in it.ships } ?: return@mapNotNull null
                FrequentShipSummary(shipId, fleet.id, fleet.ships.getValue(shipId).name, fleet.name, v.count, v.last)
            }.sortedByDescending { it.visitCount }.take(5),
        )
    }
    // Today's duty on each ship of the user: on board (clocked in on the board today) and whether
    // today's daily report of that ship is in.
    get("api/mobile/today-status") { c ->
        val world = c.world
        val day = today().toString()
        TodayStatusResponse(
            world.fleetsOf(c.user).flatMap { fleet ->
                fleet.ships.values.filter { c.user.id in it.members }.map { ship ->
                    TodayStatusItem(
                        fleetId = fleet.id,
                        fleetName = fleet.name,
                        shipId = ship.id,
                        shipName = ship.name,
                        anchored = world.board.logs.any { it.shipId == ship.id && it.userId == c.user.id && it.day() == day },
                        reportSubmitted = world.board.reports.any { it.shipId == ship.id && it.userId == c.user.id && it.date == day },
                        href = "/fleets/${fleet.id}/logbook?shipId=${ship.id}",
                    )
                }
            },
        )
    }
}
