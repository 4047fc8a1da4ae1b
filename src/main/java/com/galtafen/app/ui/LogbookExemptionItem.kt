/*
 * Shows an empty-state card with a fixed title for a report that needs no submission.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.DailyReportResponse

class LogbookExemptionItem(
    private val report: DailyReportResponse,
) {
    @Composable
    operator fun invoke(
        `$this$item`: LazyItemScope,
    ) {
        // The report's exemption message is used when present; a null one falls back to the
        // built-in text.
        ModuleEmptyCard(
            title = "提出不要です",
            message = report.exemptionMessage ?: "船長クラス以上は出退勤・査定・業務報告の対象外です。",
        )
    }
}
