/*
 * Turns picked attachment URIs into pending upload selections and publishes them to Compose state,
 * sending any thrown error's message to a separate error state.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadMaterialUploads(
    localActionError: MutableState<String?>,
    uris: List<Uri>,
    context: Context,
    materialUploads: MutableState<List<PendingChronicleUploadSelection>>
) {
    // Clears the previous error first, so an old message does not linger after a new attempt.
    localActionError.value = null
    try {
        // Reads at most 12 picked attachments off the main thread, skipping unreadable ones.
        val selections = withContext(Dispatchers.IO) {
            uris.take(12).mapNotNull { uri -> readChronicleUploadSelection(context, uri) }
        }
        // If nothing was readable, the existing uploads stay as they are instead of being replaced
        // with an empty list.
        if (selections.isNotEmpty()) materialUploads.value = selections
    } catch (error: Throwable) {
        // Uses a fixed message when the exception carries none.
        localActionError.value = error.message ?: "添付を読み込めませんでした。"
    }
}
