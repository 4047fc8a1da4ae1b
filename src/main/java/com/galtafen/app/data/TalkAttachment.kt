/*
 * Describes one talk attachment. attachmentType defaults to image and sizeBytes is a Long;
 * previewUrl, durationSeconds and expiresAt stay null when absent.
 */
package com.galtafen.app.data

data class TalkAttachment(
    val id: String = "",
    val attachmentType: String = "image",
    val url: String = "",
    val previewUrl: String? = null,
    val fileName: String = "",
    val mimeType: String = "",
    val sizeBytes: Long = 0,
    val durationSeconds: Double? = null,
    val expiresAt: String? = null,
    val isExpired: Boolean = false
)
