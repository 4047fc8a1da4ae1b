/*
 * Submits the draft report, first turning any pending evidence images into upload batches. The
 * work runs as a coroutine: it clears old feedback, skips preparation when nothing is pending, and
 * prepares the batches off the main thread. It then either calls onSubmit or shows an error
 * message.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.DailyReportItem
import com.galtafen.app.data.DailyReportResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private class LogbookEvidenceSubmitter(
    private val report: DailyReportResponse,
    private val evidenceFeedback: MutableState<String?>,
    private val pendingEvidenceByKey: MutableState<Map<String, List<PendingLocalUploadSelection>>>,
    private val isPreparingEvidence: MutableState<Boolean>,
    private val draftItems: MutableState<List<DailyReportItem>>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val onSubmit: (
        reportDate: String,
        items: List<DailyReportItem>,
        evidenceFiles: List<LogbookEvidenceUploadBatch>
    ) -> Unit
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            evidenceFeedback.value = null
            // With nothing pending, submission is immediate and includes an empty list of batches.
            if (pendingEvidenceByKey.value.isEmpty()) {
                onSubmit(report.reportDate, draftItems.value, emptyList())
                return@launch
            }
            // The flag is cleared after preparation whether it succeeds or fails, because
            // runCatching captures the failure.
            isPreparingEvidence.value = true
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    buildLogbookEvidenceUploadBatches(context, pendingEvidenceByKey.value)
                }
            }
            isPreparingEvidence.value = false
            // The draft items are read after preparation, so edits made during it are included.
            result.onSuccess { batches ->
                onSubmit(report.reportDate, draftItems.value, batches)
            }.onFailure { error ->
                evidenceFeedback.value = error.message ?: "証跡画像の準備に失敗しました。"
            }
        }
    }
}
