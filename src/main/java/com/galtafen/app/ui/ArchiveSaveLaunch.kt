/*
 * Saves an archive entry's remote image to the chosen Uri on the IO dispatcher, reporting progress
 * and outcome through three Compose states.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AvatarArchiveEntry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun archiveSaveLaunch(
    entry: AvatarArchiveEntry,
    archiveActionFeedback: MutableState<String?>,
    archiveActionMessage: MutableState<String?>,
    savingArchiveId: MutableState<String?>,
    context: Context,
    targetUrl: String,
    uri: Uri,
) {
    // Both messages are cleared first so only this attempt's result shows, and savingArchiveId
    // marks the entry as busy until the end.
    archiveActionFeedback.value = null
    archiveActionMessage.value = null
    savingArchiveId.value = entry.id
    runCatching {
        withContext(Dispatchers.IO) {
            archiveSaveTransfer(context, targetUrl, uri)
        }
    }.onSuccess {
        // A blank title falls back to a fixed label in the success message.
        val title = entry.title.ifBlank { "アーカイブ画像" }
        archiveActionMessage.value = "$title を保存しました。"
    }.onFailure { error ->
        if (error is CancellationException) throw error
        // Other failures show the error's message, or a fixed fallback when it has none.
        archiveActionFeedback.value = error.message ?: "画像の保存に失敗しました。"
    }
    savingArchiveId.value = null
}
