/*
 * Bundles profile, fleet, notification, talk-room and frequent almanac and ship summaries with two
 * unread counters; every field has an empty or zero default.
 */
package com.galtafen.app.data

data class MobileDashboardResponse(
    val profile: ProfileResponse = ProfileResponse(),
    val fleets: List<FleetSummary> = emptyList(),
    val notifications: List<AppNotification> = emptyList(),
    val unreadCount: Int = 0,
    val chatUnreadCount: Int = 0,
    val talkRooms: List<DashboardTalkRoomSummary> = emptyList(),
    val frequentAlmanacs: List<FrequentAlmanacSummary> = emptyList(),
    val frequentShips: List<FrequentShipSummary> = emptyList()
)
