/*
 * Reads picked attachment URIs into upload selections on the IO dispatcher, then publishes them to
 * the caller's upload state. Any read failure is shown through the caller's error state instead.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun chronicleArchiveEntryPicker(
    localActionError: MutableState<String?>,
    uris: List<Uri>,
    context: Context,
    entryUploads: MutableState<List<PendingChronicleUploadSelection>>
) {
    // Clears any earlier error so a later successful pick leaves no stale message.
    localActionError.value = null
    val selected = runCatching {
        withContext(Dispatchers.IO) {
            // Only the first 12 picked attachments are read; unreadable ones are skipped.
            uris.take(12).mapNotNull { uri ->
                readChronicleUploadSelection(context, uri)
            }
        }
    }.getOrElse {
        // Cancellation is rethrown so the coroutine can still stop, instead of being shown as an
        // error.
        if (it is CancellationException) throw it
        localActionError.value = it.message ?: "添付を読み込めませんでした。"
        emptyList()
    }
    // An empty result, from a failure or no readable picks, keeps the earlier selection.
    if (selected.isNotEmpty()) {
        entryUploads.value = selected
    }
}
