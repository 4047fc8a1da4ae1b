/*
 * Builds the submit card of the logbook: an optional status message, an evidence bonus line and a
 * submit button. The caller owns the MutableState holders for draft items, pending evidence, the
 * preparation flag and feedback. They are passed unchanged to LogbookEvidenceSubmitClick, and this
 * item itself only reads isPreparingEvidence. Any change to them triggers recomposition, which
 * redraws the button state.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.DailyReportItem
import com.galtafen.app.data.DailyReportResponse
import kotlinx.coroutines.CoroutineScope

internal class LogbookModuleItem(
    private val logbookState: LogbookUiState,
    private val report: DailyReportResponse,
    private val scope: CoroutineScope,
    private val onSubmit: (String, List<DailyReportItem>, List<LogbookEvidenceUploadBatch>) -> Unit,
    private val evidenceFeedback: MutableState<String?>,
    private val pendingEvidenceByKey: MutableState<Map<String, List<PendingLocalUploadSelection>>>,
    private val isPreparingEvidence: MutableState<Boolean>,
    private val context: Context,
    private val draftItems: MutableState<List<DailyReportItem>>,
) {
    @Composable
    operator fun invoke(
        `$this$item`: LazyItemScope,
    ) {
        ModuleSurfaceCard {
            // takeIf drops blank text, so a null, empty or whitespace-only message shows nothing.
            logbookState.submitMessage?.takeIf { it.isNotBlank() }?.let { message ->
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color(0xFF8CD49A),
                )
            }
            // The bonus line shows only for a positive count; zero hides it.
            if (report.evidenceBonusCoins > 0) {
                Text(
                    text = "証跡加算: 幸運の金貨 +${report.evidenceBonusCoins}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // A fresh handler is built on each recomposition with the current report. The button
            // is disabled while either submitting or preparing evidence, so no second submission
            // can be started while one is busy.
            Button(
                onClick = LogbookEvidenceSubmitClick(scope, onSubmit, report, evidenceFeedback, pendingEvidenceByKey, isPreparingEvidence, context, draftItems),
                enabled = logbookState.isSubmitting.not() && isPreparingEvidence.value.not(),
            ) {
                // The spinner follows the same two flags as the disabled state.
                if (logbookState.isSubmitting || isPreparingEvidence.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.width(16.dp),
                        strokeWidth = 2.dp,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                Text(
                    when {
                        // Preparation is checked first, so when both flags are true the label
                        // shows image preparation.
                        isPreparingEvidence.value -> "画像を準備中..."
                        logbookState.isSubmitting -> "報告を送信中..."
                        else -> "報告を送信"
                    }
                )
            }
        }
    }
}
