/*
 * Holds a picked file's URI, display name, optional MIME type and size in bytes.
 */
package com.galtafen.app.ui

import android.net.Uri

internal data class PendingChronicleUploadSelection(
    val uri: Uri,
    val displayName: String,
    val mimeType: String?,
    val sizeBytes: Long,
)
