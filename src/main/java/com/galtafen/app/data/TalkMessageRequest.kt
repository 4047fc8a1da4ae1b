/*
 * Describes one message to send to a ship: its body plus optional attachments, reply target,
 * mentions and note.
 */
package com.galtafen.app.data

/**
 * Only shipId and body are required; user ids, mentionAll and mention groups are separate fields,
 * and none of them is set by default.
 */
data class TalkMessageRequest(
    val shipId: String,
    val body: String,
    val attachments: List<TalkUploadedAttachment> = emptyList(),
    val replyToMessageId: String? = null,
    val mentionUserIds: List<Int> = emptyList(),
    val mentionAll: Boolean = false,
    val mentionGroups: List<TalkMentionGroupRequest> = emptyList(),
    val noteTitle: String? = null,
    val noteBody: String? = null
)
