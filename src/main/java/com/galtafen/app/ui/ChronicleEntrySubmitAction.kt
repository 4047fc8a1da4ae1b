/*
 * Submits a report post with its attachments. It clears the earlier error, reads each pending
 * upload into a BinaryUploadPart on the IO dispatcher, then calls onSubmitPost with the trimmed
 * title and body. If any read fails, its message, or a fixed Japanese fallback, goes into
 * localActionError and nothing is submitted.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.BinaryUploadPart
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChronicleEntrySubmitAction(
    private val onSubmitPost: (String?, String, String, String?, String?, String, String?, List<BinaryUploadPart>) -> Unit,
    private val localActionError: MutableState<String?>,
    private val entryUploads: MutableState<List<PendingChronicleUploadSelection>>,
    private val context: Context,
    private val entryTitle: MutableState<String>,
    private val entryBody: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * runCatching also catches CancellationException, so onFailure rethrows it to keep coroutine
     * cancellation working rather than showing it as an error.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Cleared first so a message from an earlier attempt is gone before this attempt starts.
        localActionError.value = null

        // Attachments are read off the main thread before the post is submitted.
        runCatching {
            // withContext returns to the caller's dispatcher after the block, so onSubmitPost runs
            // back on the original context.
            withContext(Dispatchers.IO) {
                // Uploads are read in list order, and the first exception aborts the whole map, so
                // a partial list is never posted.
                entryUploads.value.map { selection ->
                    readChronicleBinaryUploadPart(context, selection)
                }
            }
        }.fold(
            onSuccess = { uploads ->
                onSubmitPost(
                    null,
                    entryTitle.value.trim(),
                    entryBody.value.trim(),
                    null, null, "report", null, uploads
                )
            },
            onFailure = { throwable ->
                if (throwable is CancellationException) throw throwable
                localActionError.value = throwable.message ?: "添付を読み込めませんでした。"
            },
        )
    }
}
