/*
 * Turns one picked image into reference uploads for a single slot on the IO dispatcher. It passes
 * non-empty results to the caller and writes failures into pickerFeedback.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AvatarStudioStatePayload
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pickSingleImage(
    pickerFeedback: MutableState<String?>,
    context: Context,
    uri: Uri,
    studio: AvatarStudioStatePayload?,
    targetSlot: Int,
    onUploadReferences: (List<AvatarReferenceUpload>) -> Unit
) {
    // Cleared first so a message from an earlier pick does not stay visible after this one
    // succeeds.
    pickerFeedback.value = null
    // Any exception from the upload other than cancellation becomes a feedback message, with a
    // fixed fallback when it has none.
    runCatching {
        // runCatching catches failures here, so they reach onFailure instead of leaving this
        // function.
        withContext(Dispatchers.IO) {
            uploadPickedImage(
                context = context,
                uri = uri,
                studio = studio,
                targetSlot = targetSlot
            )
        }
    }.onSuccess { uploads ->
        if (uploads.isNotEmpty()) {
            // An empty result triggers no callback, so callers only ever receive non-empty lists.
            onUploadReferences(uploads)
        }
    }.onFailure { error ->
        if (error is CancellationException) throw error
        pickerFeedback.value = error.message ?: "画像の読み込みに失敗しました。"
    }
}
