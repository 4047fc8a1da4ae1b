/*
 * Suspending bridge that passes a picked image's Uri, name and MIME type to readBinaryUploadPart
 * for upload.
 */
package com.galtafen.app.ui

import android.content.Context

import com.galtafen.app.data.BinaryUploadPart

internal suspend fun readPickedImage(context: Context, picked: PendingLocalUploadSelection): BinaryUploadPart = readBinaryUploadPart(
    context, picked.uri,
    picked.displayName,
    picked.mimeType
)
