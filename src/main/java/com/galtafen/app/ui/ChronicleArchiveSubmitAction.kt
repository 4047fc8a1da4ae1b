/*
 * Submits a report post once its attachments have been read. Each invocation launches a coroutine
 * in the given scope that first clears the error state, then reads every pending upload selection
 * into binary parts on the IO dispatcher. Only after all reads succeed does it call the submit
 * callback with the trimmed title and body, the fixed kind "report", the visibility scope and the
 * parts. If any read fails, the error's message, or a fixed fallback text, goes into the error
 * state and nothing is submitted.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.BinaryUploadPart
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

    internal class ChronicleArchiveSubmitAction(
        private val scope: CoroutineScope,
        private val onSubmitPost: (String?, String, String, String?, String?, String, String, List<BinaryUploadPart>) -> Unit,
        private val localActionError: MutableState<String?>,
        private val materialUploads: MutableState<List<PendingChronicleUploadSelection>>,
        private val context: Context,
        private val materialTitle: MutableState<String>,
        private val materialBody: MutableState<String>,
        private val materialVisibilityScope: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Clearing first removes a stale failure message before the new attempt.
            localActionError.value = null
            // runCatching would also catch coroutine cancellation, so the failure branch rethrows
            // CancellationException and turns only other errors into a shown message.
            runCatching {
                // Attachments are read off the main thread before submitting.
                withContext(Dispatchers.IO) {
                    // Selections are read in list order, and the first one that throws ends the
                    // mapping, so the callback receives either all parts or none.
                    materialUploads.value.map { selection ->
                        readChronicleBinaryUploadPart(context, selection)
                    }
                }
            }.fold(
                onSuccess = { uploads ->
                    onSubmitPost(
                        null,
                        materialTitle.value.trim(),
                        materialBody.value.trim(),
                        null,
                        null,
                        "report",
                        materialVisibilityScope.value,
                        uploads,
                    )
                },
                onFailure = { error ->
                    if (error is CancellationException) throw error
                    localActionError.value = error.message ?: "添付を読み込めませんでした。"
                },
            )
        }
    }
}
