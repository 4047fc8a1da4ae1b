/*
 * Builds one lazy-list item holding the late-report form inside an ExpansionSurfaceCard. Every
 * editable value is a MutableState passed in by the caller, which this composable reads and writes
 * directly, so edits reach the caller's state and trigger recomposition here. The report type
 * decides whether the salute recipient section appears, and the delay reason decides whether a
 * free-text reason field appears. Date validity and member options come from the caller; this item
 * only shows or hides the matching error text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.LateReportItem(
    reportType: MutableState<String>,
    toUsername: MutableState<String>,
    targetDateText: MutableState<String>,
    targetDateLooksValid: Boolean,
    delayReasonType: MutableState<String>,
    delayReasonText: MutableState<String>,
    memberOptions: List<Pair<String, String>>,
) {
    ExpansionSurfaceCard {
        LateReportDropdown(
            label = "報告の種類",
            selectedValue = reportType.value,
            options = LateReportTypeOptions,
            testId = "late-report-report-type-dropdown",
            optionTestId = GaltaFenTestTags::lateReportTypeOption,
            onSelected = { value ->
                reportType.value = value
                // Only salute reports have a recipient.
                if (value != "salute") {
                    // Clearing here drops a stale recipient once the type leaves "salute", so
                    // switching back starts with an empty selection.
                    toUsername.value = ""
                }
            },
        )

        Spacer(Modifier.height(10.dp))
        OutlinedTextField(
            value = targetDateText.value,
            onValueChange = { targetDateText.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("late-report-target-date-field"),
            label = { Text("erste-report-target-date") },
            singleLine = true,
        )
        // The hint appears only when the caller's check fails; the field keeps whatever text was
        // typed.
        if (!targetDateLooksValid) {
            Spacer(Modifier.height(4.dp))
            Text("日付は YYYY-MM-DD で入力してください。", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }

        Spacer(Modifier.height(10.dp))
        LateReportDropdown(
            label = "遅延の理由",
            selectedValue = delayReasonType.value,
            options = LateReportReasonOptions,
            testId = "late-report-delay-reason-dropdown",
            optionTestId = GaltaFenTestTags::lateReportReasonOption,
            onSelected = { value ->
                delayReasonType.value = value
            },
        )
        // The free-text reason shows only for "other"; its state is not cleared when another
        // reason is picked, so earlier text stays in delayReasonText.
        if (delayReasonType.value == "other") {
            Spacer(Modifier.height(10.dp))
            OutlinedTextField(
                value = delayReasonText.value,
                onValueChange = { delayReasonText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("late-report-delay-reason-text-field"),
                label = { Text("erste-report-delay-reason-text") },
                minLines = 2,
            )
        }

        if (reportType.value == "salute") {
            Spacer(Modifier.height(10.dp))
            // With an empty member list no dropdown is drawn, so toUsername cannot be set from
            // this item and an error line shows instead.
            if (memberOptions.isEmpty()) {
                Text(
                    "祝砲の相手にできる船員を取得できませんでした。",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                // Unlike the two other dropdowns, no testId or optionTestId is passed here.
                LateReportDropdown(
                    label = "祝砲の相手",
                    selectedValue = toUsername.value,
                    options = memberOptions,
                    onSelected = { toUsername.value = it },
                )
            }
        }
    }
}
