// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Notifications (list, read marks) and the home screen's dashboard aggregate.
package com.galtafen.stub

import com.galtafen.app.data.FrequentAlmanacSummary
import com.galtafen.app.data.FrequentShipSummary
import com.galtafen.app.data.MobileDashboardResponse
import com.galtafen.app.data.NotificationPatchResult
import com.galtafen.app.data.NotificationsResponse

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
}
