/*
 * Describes one talk room change as an immutable value keyed by shipId.
 */
package com.galtafen.app.data

/**
 * Only shipId is required: action defaults to "open" and every other field defaults to null, so
 * TalkRoomPatchRequest(id) gives an open action with nothing else set.
 */
data class TalkRoomPatchRequest(
    val shipId: String,
    val action: String = "open",
    val lastMessageId: String? = null,
    val title: String? = null,
    val iconUrl: String? = null,
    val userIds: List<Int>? = null,
    val targetUserId: Int? = null,
    val reason: String? = null,
    val notificationsEnabled: Boolean? = null,
    val mentionOnly: Boolean? = null,
    val isMuted: Boolean? = null,
    val muteDailyEnabled: Boolean? = null,
    val muteDailyStart: String? = null,
    val muteDailyEnd: String? = null,
    val isPinned: Boolean? = null,
    val pinOrder: Int? = null,
    val highlightMentionsOnly: Boolean? = null,
    val senderModes: List<TalkSenderModeRequest>? = null,
)
