/*
 * Holds a queued attachment's metadata and upload part, and derives its preview flag and type
 * label from attachmentType.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.BinaryUploadPart

internal data class TalkPendingAttachment(
    val fileName: String,
    val mimeType: String?,
    val sizeBytes: Long,
    val attachmentType: String,
    val uploadPart: BinaryUploadPart,
) {
    val isImagePreviewable: Boolean get() = attachmentType == "image"
    /**
     * Any type other than "video" or "audio", unrecognized values included, falls back to the
     * image label.
     */
    val attachmentTypeLabel: String
        get() = when (attachmentType) {
            "video" -> "動画"
            "audio" -> "音声"
            else -> "画像"
        }
}
