/*
 * Holds a picked local file's URI and name; the MIME type defaults to null and the size to 0.
 */
package com.galtafen.app.ui

import android.net.Uri

internal data class PendingLocalUploadSelection(
    val uri: Uri,
    val displayName: String,
    val mimeType: String? = null,
    val sizeBytes: Long = 0L,
)
