/*
 * Shares one archive entry's image. It clears earlier messages, marks the entry as busy, builds a
 * share URI on IO and then opens a share screen. sharingArchiveId is reset on each way out of the
 * function.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AvatarArchiveEntry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareArchiveEntry(
    entry: AvatarArchiveEntry,
    archiveActionFeedback: MutableState<String?>,
    archiveActionMessage: MutableState<String?>,
    sharingArchiveId: MutableState<String?>,
    context: Context,
    resolvedUrl: String?
) {
    archiveActionFeedback.value = null
    archiveActionMessage.value = null
    // Marks this entry as being shared until one of the resets below runs.
    sharingArchiveId.value = entry.id
    val shareUri = try {
        withContext(Dispatchers.IO) {
            // A null resolvedUrl throws inside the try, so it is reported through
            // archiveActionFeedback.
            archiveShareUri(context, resolvedUrl ?: error("共有する画像がありません。"), entry)
        }
    } catch (e: CancellationException) {
        // Cancellation still clears the busy marker, but the exception is rethrown rather than
        // shown.
        sharingArchiveId.value = null
        throw e
    } catch (e: Throwable) {
        archiveActionFeedback.value = e.message ?: "共有用の画像を準備できませんでした。"
        sharingArchiveId.value = null
        return
    }
    try {
        shareFileUri(context, shareUri, "image/*", "アバター画像を共有")
    } catch (e: Throwable) {
        archiveActionFeedback.value = e.message ?: "共有画面を開けませんでした。"
    }
    sharingArchiveId.value = null
}
