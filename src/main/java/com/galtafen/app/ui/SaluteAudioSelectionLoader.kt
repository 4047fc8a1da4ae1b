/*
 * Turns picked audio URIs into upload selections on the IO dispatcher and stores them in the
 * shared selection state.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAudioSelections(
    uris: List<Uri>,
    context: Context,
    selectedAudioFiles: androidx.compose.runtime.MutableState<List<PendingAudioUploadSelection>>,
) {
    val loaded = runCatching {
        withContext(Dispatchers.IO) {
            // Only the first 20 picked files are read.
            uris
                .take(20)
                .mapNotNull { uri -> readAudioSelection(context, uri) }
        }
    }.getOrDefault(emptyList())
    // A thrown error and a set of unreadable picks both give an empty list, which keeps the
    // previous selection.
    if (loaded.isNotEmpty()) {
        selectedAudioFiles.value = loaded
    }
}
