/*
 * Suspend lambda that turns picked URIs into pending upload selections for one draft item. On the
 * IO dispatcher it reads each URI's display name, MIME type and size; on success it works out free
 * slots from saved evidence plus pending selections and appends only that many, or sets a limit
 * message when none remain. Failures other than cancellation put the error message, or a fallback
 * text, into evidenceFeedback.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.DailyReportItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EvidencePickerUploadLambda(
    private val evidenceFeedback: MutableState<String?>,
    private val uris: List<Uri>,
    private val context: Context,
    private val targetKey: String,
    private val draftItems: MutableState<List<DailyReportItem>>,
    private val pendingEvidenceByKey: MutableState<Map<String, List<PendingLocalUploadSelection>>>
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Clears any earlier message so a stale one does not outlive a new pick.
        evidenceFeedback.value = null
        runCatching {
            withContext(Dispatchers.IO) {
                // Name falls back from a non-blank queried name, to the path segment's tail, to a
                // fixed name; unknown size becomes 0.
                uris.map { uri ->
                    PendingLocalUploadSelection(
                        uri = uri,
                        displayName = queryDisplayName(context, uri)
                            ?.takeIf(String::isNotBlank)
                            ?: uri.lastPathSegment?.substringAfterLast('/')
                            ?: "evidence.jpg",
                        mimeType = context.contentResolver.getType(uri),
                        sizeBytes = queryFileSize(context, uri) ?: 0L
                    )
                }
            }
        }.onSuccess { localFiles ->
            val existingAttachments = draftItems.value.find { it.key == targetKey }?.evidenceImages.orEmpty()
            val pendingSelections = pendingEvidenceByKey.value[targetKey].orEmpty()
            // At most 6 evidence images per item, counting saved and pending ones
            val remainingSlots = (6 - existingAttachments.size - pendingSelections.size).coerceAtLeast(0)
            if (remainingSlots <= 0) {
                evidenceFeedback.value = "証跡画像は 1 業務あたり最大 6 件までです。"
            } else {
                // Example: 2 saved plus 1 pending leaves 3 slots, so picking 5 keeps only the
                // first 3.
                val newSelections = localFiles.take(remainingSlots)
                // A new map is assigned rather than mutated in place so the state change is
                // observed.
                pendingEvidenceByKey.value = pendingEvidenceByKey.value.toMutableMap().apply {
                    put(targetKey, (pendingSelections + newSelections).take(remainingSlots + pendingSelections.size))
                }
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            evidenceFeedback.value = error.message ?: "証跡画像の読み込みに失敗しました。"
        }
    }
}
