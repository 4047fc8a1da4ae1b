/*
 * Turns the shared form state into one post submission. It first clears any earlier error, then
 * reads every pending attachment into upload parts off the main thread. It then passes the
 * assignment, body, reason, completion time, post kind and parts to onSubmitPost. If reading
 * fails, only localActionError is set and nothing is submitted. Cancellation is rethrown rather
 * than reported.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.BinaryUploadPart
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChronicleUploadSubmitter(
    private val onSubmitPost: (String?, String?, String?, String?, String?, String?, String?, List<BinaryUploadPart>) -> Unit,
    private val localActionError: MutableState<String?>,
    private val entryUploads: MutableState<List<PendingChronicleUploadSelection>>,
    private val context: Context,
    private val selectedAssignmentId: MutableState<String>,
    private val entryBody: MutableState<String>,
    private val detailImpossibleReason: MutableState<String>,
    private val detailImpossible: MutableState<Boolean>,
    private val completedAtInput: MutableState<String>
) {
    /**
     * A blank assignment id is sent as null, and the post kind is "detail_impossible" when the
     * flag is set, otherwise "report".
     */
    suspend fun submit() {
        localActionError.value = null
        // Attachments are read on the IO dispatcher before the post is submitted.
        runCatching {
            withContext(Dispatchers.IO) {
                // If any single attachment fails to read, the whole map fails and no post is sent.
                entryUploads.value.map { upload -> readChronicleBinaryUploadPart(context, upload) }
            }
        }.onSuccess { uploads ->
            onSubmitPost(
                selectedAssignmentId.value.takeIf { it.isNotBlank() },
                null,
                entryBody.value.trim(),
                if (detailImpossible.value) {
                    // The reason is sent only when the flag is set, and a whitespace-only reason
                    // becomes null.
                    detailImpossibleReason.value.let { reason ->
                        reason.trim().takeIf(String::isNotBlank)
                    }
                } else {
                    null
                },
                normalizeChronicleDateTimeInput(completedAtInput.value),
                if (detailImpossible.value) "detail_impossible" else "report",
                null,
                uploads
            )
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            // Uses a fixed fallback message when the exception carries none.
            localActionError.value = throwable.message ?: "添付を読み込めませんでした。"
        }
    }
}
