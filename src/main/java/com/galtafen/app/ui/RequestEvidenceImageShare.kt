/*
 * Shares a remote evidence image by setting busyKey to the share key, caching the file on the IO
 * dispatcher, then opening the share sheet with an image MIME type. Failures in either stage set
 * actionError, and busyKey is reset to null once the attempt ends.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RequestEvidenceImageShare(
    private val shareKey: String,
    private val imageUrl: String,
    private val actionError: MutableState<String?>,
    private val actionFeedback: MutableState<String?>,
    private val busyKey: MutableState<String?>,
    private val context: Context,
) {
    suspend operator fun invoke() {
        actionError.value = null
        actionFeedback.value = null
        busyKey.value = shareKey
        val fileName = buildRemoteImageDownloadName(imageUrl, "evidence")
        runCatching {
            withContext(Dispatchers.IO) {
                cacheRemoteFileForShare(context, imageUrl, fileName)
            }
        }.onSuccess { uri ->
            runCatching {
                // A share-sheet failure only sets actionError; busyKey is still cleared below.
                shareFileUri(context, uri, "image/*", "証跡画像を共有")
            }.onFailure { error ->
                actionError.value = error.message ?: "共有画面を開けませんでした。"
            }
            busyKey.value = null
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Reached only for non-cancellation failures, since cancellation is rethrown just
            // above.
            actionError.value = error.message ?: "証跡画像の共有準備に失敗しました。"
            busyKey.value = null
        }
    }
}
