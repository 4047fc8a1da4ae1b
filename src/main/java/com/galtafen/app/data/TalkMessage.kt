/*
 * Holds one chat message as an immutable value: author, body, reply preview, attachments,
 * reactions, mentions and timestamps stored as raw strings.
 */
package com.galtafen.app.data

/**
 * Every parameter has a default, so the class can be built with no arguments; authorType and
 * messageType are plain strings that nothing here checks.
 */
data class TalkMessage(
    val id: String = "",
    val roomId: String = "",
    val authorType: String = "user",
    val authorUserId: Int? = null,
    val authorName: String = "",
    val authorAvatar: Map<String, Any?>? = null,
    val shishiIconUrl: String? = null,
    val body: String = "",
    val messageType: String = "text",
    val replyToMessageId: String? = null,
    val replyToPreview: TalkReplyPreview? = null,
    val attachments: List<TalkAttachment> = emptyList(),
    val reactions: List<TalkReaction> = emptyList(),
    val mentions: List<TalkMention> = emptyList(),
    val createdAt: String = "",
    val revokedAt: String? = null,
    val revokeHiddenAt: String? = null,
    val editedAt: String? = null,
    val metadata: Map<String, Any?> = emptyMap(),
    val likedByCurrentUser: Boolean = false,
    val noteId: String? = null
)
