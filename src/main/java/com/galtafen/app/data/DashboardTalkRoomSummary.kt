/*
 * Carries one talk room's dashboard summary: identity, ship and fleet, last message, unread and
 * highlight counts, pin and notification settings, and other members.
 */
package com.galtafen.app.data

/**
 * Every property has a default, so an instance can be built with no arguments, and all times stay
 * as unparsed nullable strings.
 */
data class DashboardTalkRoomSummary(
    val id: String = "",
    val roomType: String = "group",
    val title: String = "",
    val iconUrl: String? = null,
    val shipId: String = "",
    val fleetId: String = "",
    val fleetName: String = "",
    val shipName: String = "",
    val lastMessageAt: String? = null,
    val lastMessagePreview: String? = null,
    val unreadCount: Int = 0,
    val highlightCount: Int = 0,
    val isPinned: Boolean = false,
    val pinOrder: Int = 0,
    val usageCount: Int = 0,
    val isMuted: Boolean = false,
    val mentionOnly: Boolean = false,
    val notificationsEnabled: Boolean = true,
    val muteDailyEnabled: Boolean = false,
    val muteDailyStart: String? = null,
    val muteDailyEnd: String? = null,
    val otherMembers: List<TalkMemberSummary> = emptyList(),
    val memberCount: Int = 0,
    val deletedAt: String? = null,
    val deleteRecoverUntil: String? = null
)
