/*
 * Bundles the profile, fleets, notifications, unread counts, talk rooms and frequent items into
 * one value.
 */
package com.galtafen.app.data

/**
 * No field has a default, so every constructor call must supply all eight.
 */
data class DashboardPayload(
    val profile: ProfileResponse,
    val fleets: List<FleetSummary>,
    val notifications: List<AppNotification>,
    val unreadCount: Int,
    val chatUnreadCount: Int,
    val talkRooms: List<DashboardTalkRoomSummary>,
    val frequentAlmanacs: List<FrequentAlmanacSummary>,
    val frequentShips: List<FrequentShipSummary>
)
