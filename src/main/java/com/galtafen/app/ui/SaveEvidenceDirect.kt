/*
 * Writes a remote evidence image into a save target on the IO dispatcher, reporting the saved name
 * in actionFeedback or the error in actionError.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveEvidenceDirect(
    sourceUrl: String,
    fileName: String,
    busyKey: MutableState<String?>,
    actionError: MutableState<String?>,
    actionFeedback: MutableState<String?>,
    context: Context,
    busy: String,
) {
    actionError.value = null
    actionFeedback.value = null
    runCatching {
        withContext(Dispatchers.IO) {
            crewSaveShared(
                context = context,
                fileName = fileName,
                mimeType = "image/*"
            ) { output ->
                saveRemoteFileToUri(context, sourceUrl, output)
            }
        }
    }.onSuccess { savedName ->
        actionFeedback.value = "証跡画像を保存しました：$savedName。"
    }.onFailure { error ->
        actionError.value = error.message ?: "証跡画像の保存に失敗しました。"
    }
    // busyKey is never set here, only released, and only if it still equals busy, so another
    // action that claimed it meanwhile keeps its marker.
    if (busyKey.value == busy) {
        busyKey.value = null
    }
}
