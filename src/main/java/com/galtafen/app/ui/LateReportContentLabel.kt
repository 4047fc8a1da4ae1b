/*
 * Renders a label whose text switches when the shared report-type state equals "work_detail", so
 * recomposition tracks type changes.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class LateReportContentLabel(
    private val reportType: MutableState<String>,
) {
    @Composable
    fun Label() {
        Text(if (reportType.value == "work_detail") "当日の業務内容（手入力）" else "報告本文")
    }
}
