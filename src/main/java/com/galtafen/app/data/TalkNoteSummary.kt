/*
 * Repeats the note fields and adds author names, message content, attachments, deletion times, and
 * edit, delete and restore flags.
 */
package com.galtafen.app.data

/**
 * Every field has a default: messageType starts as text, and all three permission flags start as
 * false.
 */
data class TalkNoteSummary(
    val id: String = "",
    val title: String = "",
    val body: String? = null,
    val messageId: String = "",
    val createdAt: String = "",
    val createdByUserId: Int = 0,
    val createdByName: String = "",
    val authorName: String = "",
    val messageBody: String = "",
    val messageType: String = "text",
    val attachments: List<TalkAttachment> = emptyList(),
    val deletedAt: String? = null,
    val deleteRecoverUntil: String? = null,
    val canEdit: Boolean = false,
    val canDelete: Boolean = false,
    val canRestore: Boolean = false,
)
