/*
 * Turns a picked content URI into a PendingLocalUploadSelection with name, MIME type and size,
 * querying on the IO dispatcher, then publishes either the selection or an error message into the
 * two states.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reads the picked image's name, type and size off the main thread.
internal suspend fun loadListingImage(
    listingImageError: MutableState<String?>,
    uri: Uri,
    context: Context,
    selectedListingImage: MutableState<PendingLocalUploadSelection?>,
) {
    listingImageError.value = null
    val result = runCatching {
        withContext(Dispatchers.IO) {
            val displayName = queryDisplayName(context, uri)
            // The name falls back in order: a non-blank display name, then the URI's last path
            // segment cut after any '/', then a fixed default name.
            val fileName = displayName?.takeUnless { it.isBlank() }
                ?: uri.lastPathSegment?.substringAfterLast('/')
                ?: "listing-image.jpg"
            val mimeType = context.contentResolver.getType(uri)
            val fileSize = queryFileSize(context, uri) ?: 0L
            PendingLocalUploadSelection(uri, fileName, mimeType, fileSize)
        }
    }
    if (result.isSuccess) {
        selectedListingImage.value = result.getOrNull()
    }
    val error = result.exceptionOrNull()
    // runCatching also catches cancellation, so it is rethrown here to keep the coroutine
    // cancellable instead of showing it as a load error.
    if (error is CancellationException) throw error
    if (error != null) {
        selectedListingImage.value = null
        listingImageError.value = error.message ?: "出品画像を読み込めませんでした。"
    }
}
