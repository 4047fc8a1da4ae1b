/*
 * Immutable record of one audio item: URI, name, optional MIME type, size, duration.
 */
package com.galtafen.app.ui

import android.net.Uri

internal data class PendingAudioUploadSelection(
    val uri: Uri,
    val displayName: String,
    val mimeType: String?,
    val sizeBytes: Long,
    val durationSec: Int
)
