/*
 * Bundles a talk room's editable settings into one immutable value; senderModes and addMemberIds
 * default to empty, so callers may leave them out.
 */
package com.galtafen.app.ui

data class TalkRoomSettingsInput(
    val title: String,
    val iconUrl: String,
    val notificationsEnabled: Boolean,
    val mentionOnly: Boolean,
    val isMuted: Boolean,
    val muteDailyEnabled: Boolean,
    val muteDailyStart: String,
    val muteDailyEnd: String,
    val isPinned: Boolean,
    val pinOrder: Int,
    val highlightMentionsOnly: Boolean,
    val senderModes: Map<Int, String> = emptyMap(),
    val addMemberIds: List<Int> = emptyList(),
)
