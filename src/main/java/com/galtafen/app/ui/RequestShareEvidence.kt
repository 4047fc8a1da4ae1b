/*
 * Caches a remote evidence image on the IO dispatcher, then opens a share sheet for it, reporting
 * failures via actionError; busyKey holds shareKey meanwhile.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestShareEvidence(
    shareKey: String,
    imageUrl: String,
    actionError: MutableState<String?>,
    actionFeedback: MutableState<String?>,
    busyKey: MutableState<String?>,
    context: Context,
) {
    // Clears earlier messages so only this attempt's outcome shows.
    actionError.value = null
    actionFeedback.value = null
    busyKey.value = shareKey
    val fileName = buildRemoteImageDownloadName(imageUrl, "evidence")
    // A failure while caching skips sharing entirely; cancellation is rethrown rather than shown
    // as an error, which also skips the busyKey reset below.
    runCatching {
        withContext(Dispatchers.IO) {
            cacheRemoteFileForShare(context = context, url = imageUrl, fileName = fileName)
        }
    }.onSuccess { evidenceUri ->
        runCatching {
            shareFileUri(
                context = context,
                uri = evidenceUri,
                mimeType = "image/*",
                title = "証跡画像を共有"
            )
        }.onFailure { error ->
            actionError.value = error.message ?: "共有画面を開けませんでした。"
        }
    }.onFailure { error ->
        if (error is CancellationException) throw error
        actionError.value = error.message ?: "証跡画像の共有準備に失敗しました。"
    }
    busyKey.value = null
}
