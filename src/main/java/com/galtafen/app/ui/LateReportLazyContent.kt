/*
 * Builds the late-report screen's lazy list items from the caller's UI state, snapshot and text
 * states, in a fixed order: optional error, optional success banner, optional loading placeholder,
 * snapshot card, form card, then the title, content and submit card. Every editable value lives in
 * a MutableState owned by the caller. Each field reads its state and writes edits straight back to
 * it. The submit button hands the current values to onSubmit, while dateLooksValid and canSubmit
 * stay fixed for the life of the instance.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.LateReportSnapshotResponse

/**
 * The states are shared with the caller, so edits made here reach whatever computed canSubmit and
 * dateLooksValid, but those two plain values only change when a new instance is built.
 */
private class LateReportLazyContent(
    private val lateReportState: LateReportUiState,
    private val snapshot: LateReportSnapshotResponse?,
    private val reportTypeState: MutableState<String>,
    private val toUsernameState: MutableState<String>,
    private val targetDateState: MutableState<String>,
    private val dateLooksValid: Boolean,
    private val delayReasonTypeState: MutableState<String>,
    private val delayReasonTextState: MutableState<String>,
    private val memberOptions: List<Pair<String, String>>,
    private val titleState: MutableState<String>,
    private val contentState: MutableState<String>,
    private val onSubmit: (String, String, String, String, String, String, String?) -> Unit,
    private val canSubmit: Boolean,
) : (LazyListScope) -> Unit {
    /**
     * Three items are always added and three are conditional, so the list holds three to six
     * items.
     */
    override fun invoke(lazyColumn: LazyListScope) {
                // Shown only for a non-blank message; orEmpty just satisfies the nullable type,
                // since the check already rules out null. The padded Box adds 12 dp of space
                // below.
                if (lateReportState.errorMessage.isNullOrBlank().not()) {
                    lazyColumn.item {
                        InlineErrorText(lateReportState.errorMessage.orEmpty())
                        Box(modifier = Modifier.padding(bottom = 12.dp))
                    }
                }
                // Success banner with isError false; as with the error item, a blank or null
                // message adds nothing.
                if (lateReportState.submitMessage.isNullOrBlank().not()) {
                    lazyColumn.item {
                        SubmitMessageBanner(
                            text = lateReportState.submitMessage.orEmpty(),
                            isError = false,
                        )
                        Box(modifier = Modifier.padding(bottom = 12.dp))
                    }
                }
                // The placeholder appears only before the first snapshot arrives: with isLoading
                // true and a snapshot already present, no placeholder is added and the old
                // snapshot stays visible.
                if (lateReportState.isLoading && snapshot == null) {
                    lazyColumn.item {
                        ExpansionSurfaceCard { Text("時報の返信状態を読み込み中...") }
                    }
                }
                // Added even when snapshot is null, so the card itself handles the empty case.
                lazyColumn.item {
                    LateReportSnapshotCard(snapshot = snapshot)
                }
                // Each value is paired with a setter that writes into the same state it was read
                // from, so the form card keeps no copies of its own.
                lazyColumn.item {
                    LateReportFormCard(
                        reportType = reportTypeState.value,
                        onReportTypeChange = { reportTypeState.value = it },
                        toUsername = toUsernameState.value,
                        onToUsernameChange = { toUsernameState.value = it },
                        targetDate = targetDateState.value,
                        onTargetDateChange = { targetDateState.value = it },
                        dateLooksValid = dateLooksValid,
                        delayReasonType = delayReasonTypeState.value,
                        onDelayReasonTypeChange = { delayReasonTypeState.value = it },
                        delayReasonText = delayReasonTextState.value,
                        onDelayReasonTextChange = { delayReasonTextState.value = it },
                        members = memberOptions,
                    )
                }
                lazyColumn.item {
                    ExpansionSurfaceCard {
                        OutlinedTextField(
                            value = titleState.value,
                            onValueChange = { titleState.value = it },
                            label = { Text("件名") },
                            modifier = Modifier.fillMaxWidth().testTag("late-report-title-field"),
                            singleLine = true,
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // The label becomes the report-draft label only when the report type is
                        // exactly delay_response; any other value, including empty, gets the body
                        // label.
                        OutlinedTextField(
                            value = contentState.value,
                            onValueChange = { contentState.value = it },
                            label = { Text(if (reportTypeState.value == "delay_response") "報告ドラフト" else "本文") },
                            modifier = Modifier.fillMaxWidth().testTag("late-report-content-field"),
                            minLines = 6,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // Arguments go in the order report type, target date, delay reason type,
                        // delay reason text, title, content, recipient, and each is read at click
                        // time.
                        Button(
                            onClick = {
                                onSubmit(
                                    reportTypeState.value,
                                    targetDateState.value,
                                    delayReasonTypeState.value,
                                    delayReasonTextState.value,
                                    titleState.value,
                                    contentState.value,
                                    // A blank recipient is sent as no recipient
                                    toUsernameState.value.takeIf { it.isNotBlank() },
                                )
                            },
                            modifier = Modifier.fillMaxWidth().testTag("late-report-submit"),
                            enabled = canSubmit,
                        ) {
                            // While submitting, a small spinner tinted for the primary button
                            // precedes the label; the button's enabled state still depends only on
                            // canSubmit.
                            if (lateReportState.isSubmitting) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(16.dp),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    strokeWidth = 2.dp,
                                )
                                Spacer(modifier = Modifier.width(10.dp))
                            }
                            Text(if (lateReportState.isSubmitting) "保存中..." else "滞船の報告を保存")
                        }
                    }
                }
    }
}
