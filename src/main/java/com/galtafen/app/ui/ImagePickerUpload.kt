/*
 * Turns picked image Uris into reference uploads on the IO dispatcher and hands them to a
 * callback, reporting any failure through pickerFeedback.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AvatarStudioStatePayload
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun imagePickerUpload(
    pickerFeedback: MutableState<String?>,
    context: Context,
    uris: List<Uri>,
    studio: AvatarStudioStatePayload?,
    onUploadReferences: (List<AvatarReferenceUpload>) -> Unit,
) {
    // Feedback from an earlier pick is cleared before the new attempt starts.
    pickerFeedback.value = null
    runCatching {
        withContext(Dispatchers.IO) {
            referenceUploadPrep(context, uris, studio)
        }
    }.onSuccess { uploads ->
        if (uploads.isNotEmpty()) {
            onUploadReferences(uploads)
        }
    }.onFailure { error ->
        if (error is CancellationException) throw error
        // Cancellation is rethrown above, and any other failure shows its message or a fixed
        // fallback.
        pickerFeedback.value = error.message ?: "画像の読み込みに失敗しました。"
    }
}
