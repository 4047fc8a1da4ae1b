/*
 * Turns a picked content Uri into a PendingLocalUploadSelection on the IO dispatcher, then stores
 * either that selection or an error message in the Compose states passed in.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun pickListingImage(
    listingImageErrorState: MutableState<String?>,
    uri: Uri,
    context: Context,
    selectedListingImageState: MutableState<PendingLocalUploadSelection?>,
) {
    // Clears the previous error first, so a successful pick leaves no stale banner.
    listingImageErrorState.value = null
    runCatching {
        withContext(Dispatchers.IO) {
            val resolver = context.contentResolver
            // The name falls back from a non-blank queried display name, to the last Uri path
            // segment, to a fixed file name.
            val displayName = queryDisplayName(context, uri)
                ?.takeIf(String::isNotBlank)
                ?: uri.lastPathSegment?.substringAfterLast('/')
                ?: "listing-image.jpg"
            val mimeType = resolver.getType(uri)
            // A size that cannot be queried becomes 0 instead of failing the pick.
            val fileSize = queryFileSize(context, uri) ?: 0L
            PendingLocalUploadSelection(
                uri = uri,
                fileName = displayName,
                mimeType = mimeType,
                fileSize = fileSize,
            )
        }
    }.onSuccess { selection ->
        selectedListingImageState.value = selection
    }.onFailure { error ->
        selectedListingImageState.value = null
        // Any exception clears the selection and shows its message, or fixed text if the message
        // is null.
        listingImageErrorState.value = error.message ?: "出品画像を読み込めませんでした。"
    }
}
