/*
 * Holds the home screen's state as read-only values: loading and fleet-creation flags, an error
 * text, the profile, fleets, notifications with unread and chat-unread counts, talk rooms,
 * frequent almanacs and ships, and today's status.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AppNotification
import com.galtafen.app.data.DashboardTalkRoomSummary
import com.galtafen.app.data.FleetSummary
import com.galtafen.app.data.FrequentAlmanacSummary
import com.galtafen.app.data.FrequentShipSummary
import com.galtafen.app.data.ProfileResponse
import com.galtafen.app.data.TodayStatusItem

/**
 * pinBusyRoomId can name only one room id at a time and is null otherwise; lists start empty and
 * counts at zero.
 */
data class HomeUiState(
    val isLoading: Boolean = false,
    val isCreatingFleet: Boolean = false,
    val pinBusyRoomId: String? = null,
    val errorMessage: String? = null,
    val profile: ProfileResponse? = null,
    val fleets: List<FleetSummary> = emptyList(),
    val notifications: List<AppNotification> = emptyList(),
    val unreadCount: Int = 0,
    val chatUnreadCount: Int = 0,
    val talkRooms: List<DashboardTalkRoomSummary> = emptyList(),
    val frequentAlmanacs: List<FrequentAlmanacSummary> = emptyList(),
    val frequentShips: List<FrequentShipSummary> = emptyList(),
    val todayStatus: List<TodayStatusItem> = emptyList()
)
