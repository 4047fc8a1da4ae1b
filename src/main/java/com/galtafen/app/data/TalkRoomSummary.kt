/*
 * Carries one talk room's listing state as an immutable value: identity, last-message preview,
 * unread and highlight counts, pin order, mute and notification settings, members and deletion
 * timestamps.
 */
package com.galtafen.app.data

/**
 * All parameters have defaults, so a no-argument constructor exists; times stay unparsed strings.
 */
data class TalkRoomSummary(
    val id: String = "",
    val roomType: String = "group",
    val title: String = "",
    val iconUrl: String? = null,
    val shipId: String = "",
    val fleetId: String = "",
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
    val highlightMentionsOnly: Boolean = false,
    val otherMembers: List<TalkMemberSummary> = emptyList(),
    val memberCount: Int = 0,
    val deletedAt: String? = null,
    val deleteRecoverUntil: String? = null
)
