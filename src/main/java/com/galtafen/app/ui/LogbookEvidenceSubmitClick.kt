/*
 * Submits the draft report from a coroutine after clearing earlier feedback. With no pending
 * evidence, the drafts go straight to onSubmit with no batches. Otherwise the preparing flag is
 * raised while upload batches are built, then lowered, and the result either shows an error
 * message or is submitted with the batches.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.DailyReportItem
import com.galtafen.app.data.DailyReportResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LogbookEvidenceSubmitClick(
    private val scope: CoroutineScope,
    private val onSubmit: (
        String,
        List<DailyReportItem>,
        List<LogbookEvidenceUploadBatch>,
    ) -> Unit,
    private val report: DailyReportResponse,
    private val evidenceFeedback: MutableState<String?>,
    private val pendingEvidenceByKey: MutableState<Map<String, List<PendingLocalUploadSelection>>>,
    private val isPreparingEvidence: MutableState<Boolean>,
    private val context: Context,
    private val draftItems: MutableState<List<DailyReportItem>>,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            evidenceFeedback.value = null
            if (pendingEvidenceByKey.value.isEmpty()) {
                onSubmit(
                    report.reportDate,
                    draftItems.value,
                    emptyList(),
                )
            } else {
                isPreparingEvidence.value = true
                val preparedResult =
                    runCatching {
                        // Batch building runs on the IO dispatcher so the launching thread is not
                        // blocked.
                        withContext(Dispatchers.IO) {
                            buildLogbookEvidenceUploadBatches(
                                context,
                                pendingEvidenceByKey.value,
                            )
                        }
                    }
                // The flag is cleared before branching, so it drops on success, failure and
                // cancellation alike.
                isPreparingEvidence.value = false
                // The let block yields Unit, so the onSubmit call after ?: runs only when no
                // exception occurred.
                preparedResult.exceptionOrNull()?.let { error ->
                    if (error is CancellationException) throw error
                    evidenceFeedback.value = error.message ?: "証跡画像の準備に失敗しました。"
                } ?: onSubmit(
                    report.reportDate,
                    draftItems.value,
                    preparedResult.getOrThrow(),
                )
            }
        }
    }
}
