/*
 * Saves a remote evidence image into a caller-chosen Uri on the IO dispatcher, putting a success
 * message in actionFeedback or the failure message in actionError. It never sets busyKey itself
 * and clears it at the end only when it still holds busy.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveEvidenceImageLauncherWork(
    private val busy: String,
    private val actionError: MutableState<String?>,
    private val actionFeedback: MutableState<String?>,
    private val context: Context,
    private val sourceUrl: String,
    private val uri: Uri,
    private val busyKey: MutableState<String?>,
) {
    suspend operator fun invoke() {
        actionError.value = null
        actionFeedback.value = null
        runCatching {
            withContext(Dispatchers.IO) {
                saveRemoteFileToUri(context, sourceUrl, uri)
            }
        }.onSuccess {
            actionFeedback.value = "証跡画像を保存しました。"
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Reached only for non-cancellation failures, because cancellation propagates instead
            // of becoming an error message.
            actionError.value = error.message ?: "証跡画像の保存に失敗しました。"
        }
        // Only release the busy marker if no other action has claimed it meanwhile.
        if (busyKey.value == busy) {
            busyKey.value = null
        }
    }
}
