/*
 * Describes one uploaded file, where absent fields fall back to type image, empty strings, zero
 * size or null.
 */
package com.galtafen.app.data

data class TalkUploadedAttachment(
    val attachmentType: String = "image",
    val url: String = "",
    val previewUrl: String? = null,
    val fileName: String = "",
    val mimeType: String = "",
    val sizeBytes: Long = 0,
    val durationSeconds: Double? = null,
    val expiresAt: String? = null
)
