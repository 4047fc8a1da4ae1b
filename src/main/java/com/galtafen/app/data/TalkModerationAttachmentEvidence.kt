/*
 * Describes one attachment given as moderation evidence, with optional links, file details,
 * summary and skip reason, and a size that defaults to zero.
 */
package com.galtafen.app.data

data class TalkModerationAttachmentEvidence(
    val attachmentType: String? = null,
    val url: String? = null,
    val previewUrl: String? = null,
    val fileName: String? = null,
    val mimeType: String? = null,
    val sizeBytes: Long = 0L,
    val aiSummary: String? = null,
    val reviewSkippedReason: String? = null
)
