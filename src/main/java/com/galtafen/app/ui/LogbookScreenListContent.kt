/*
 * Builds the rows of the logbook screen's lazy list from the day's report, the logbook UI state
 * and several MutableStates owned by the caller. An instance is passed wherever a LazyListScope
 * builder is expected. invoke appends status banners first. When a report exists, it then adds
 * either editable action cards with a submit section or a status notice, followed by feedback and
 * optional captain reports. Cards never return values: they write edits, removed evidence and the
 * picker's target key straight into the shared states, which the submit section reads.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.DailyReportItem
import com.galtafen.app.data.DailyReportResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Holds only references, so all UI state lives in the caller's MutableStates and survives
 * rebuilding this object.
 */
private class LogbookScreenListContent(
    private val logbookState: LogbookUiState,
    private val daily: DailyReportResponse?,
    private val evidenceFeedback: MutableState<String?>,
    private val canReadCaptainReports: Boolean,
    private val onSelectDate: (String) -> Unit,
    private val draftItems: MutableState<List<DailyReportItem>>,
    private val uiState: GaltaFenUiState,
    private val pendingEvidenceByKey: MutableState<Map<String, List<PendingLocalUploadSelection>>>,
    private val isPreparingEvidence: MutableState<Boolean>,
    private val evidencePicker: ManagedActivityResultLauncher<String, List<@JvmSuppressWildcards Uri>>,
    private val evidenceTargetItemKey: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val onSubmit: (String, List<DailyReportItem>, List<LogbookEvidenceUploadBatch>) -> Unit,
    private val context: Context,
    private val showCaptainReports: MutableState<Boolean>,
    private val onOpenArchive: () -> Unit,
    private val onLoadCaptainReports: () -> Unit
) : Function1<LazyListScope, Unit>  {
    override fun invoke(lazyColumn: LazyListScope): Unit = with(lazyColumn) {
        // The spinner appears only before the first report arrives; a reload with a report already
        // shown keeps the existing rows instead.
        if (logbookState.isLoading && daily == null) {
            item { GaltaFenLoadingCard("正在同步记录") }
        }
        if (!logbookState.errorMessage.isNullOrBlank()) {
            item { LogbookErrorBanner(logbookState) }
        }
        if (!evidenceFeedback.value.isNullOrBlank()) {
            item { EvidenceFeedbackBanner(evidenceFeedback.value.orEmpty()) }
        }
        if (daily?.temporaryNotice != null) {
            item { TemporaryNoticeCard(daily.temporaryNotice) }
        }
        if (daily != null) {
            item { DailyReportHeader(daily, onSelectDate) }
            // If canSubmit is true but there are no drafts, none of the three branches matches, so
            // neither actions nor a status header appear. If canSubmit is false and captainExempt
            // is true, the exempt notice wins over the status header.
            if (daily.canSubmit && draftItems.value.isNotEmpty()) {
                item { SectionHeader("当日动作") }
                // Item keys double as lazy-list keys, which must be unique, so two drafts sharing
                // a key cannot both be shown.
                val current = draftItems.value
                items(
                    items = current,
                    key = { it.key }
                ) { item ->
                    val pendingEvidence = pendingEvidenceByKey.value[item.key].orEmpty()
                    // Remembered per draft state so the card keeps a stable callback
                    val onItemChange = remember(draftItems) {
                        { updated: DailyReportItem ->
                            draftItems.value = draftItems.value.map { existing ->
                                if (existing.key == updated.key) {
                                    // The lambda reads draftItems.value when called, so each edit
                                    // applies to the newest list. Every entry with the matching
                                    // key is replaced; an unknown key leaves the list unchanged.
                                    updated
                                } else {
                                    existing
                                }
                            }
                        }
                    }
                    // Cards are marked busy while a submission runs or picked files are still
                    // being prepared.
                    LogbookItemCard(
                        item = item,
                        pendingEvidence = pendingEvidence,
                        serverUrl = uiState.serverUrl,
                        isBusy = logbookState.isSubmitting || isPreparingEvidence.value,
                        onPickEvidence = {
                            evidenceTargetItemKey.value = item.key
                            evidencePicker.launch("*/*")
                        },
                        onRemoveEvidence = { index ->
                            pendingEvidenceByKey.value = pendingEvidenceByKey.value.toMutableMap().apply {
                                // A new map is assigned so observers see the change. For example,
                                // pending [a, b, c] with index 1 becomes [a, c]; an out-of-range
                                // index removes nothing, and an absent key stores an empty list.
                                put(
                                    item.key,
                                    this[item.key].orEmpty().filterIndexed { position, _ -> position != index }
                                )
                            }
                        },
                        onFieldChange = onItemChange
                    )
                }
                // The submit section receives the same state holders, so it sees current drafts
                // and pending evidence without copying them.
                item {
                    LogbookSubmitSection(
                        logbookState = logbookState,
                        daily = daily,
                        coroutineScope = coroutineScope,
                        onSubmit = onSubmit,
                        evidenceFeedback = evidenceFeedback,
                        pendingEvidenceByKey = pendingEvidenceByKey,
                        isPreparingEvidence = isPreparingEvidence,
                        context = context,
                        draftItems = draftItems
                    )
                }
            } else if (daily.captainExempt) {
                item { CaptainExemptNotice(daily) }
            } else if (!daily.canSubmit) {
                item { SectionHeader("提交状态") }
            }
            // Feedback is shown whichever branch above ran, as long as either text is non-blank.
            if (daily.aiFeedback.isNotBlank() || daily.evidenceSummary.isNotBlank()) {
                item { SectionHeader("执行反馈") }
                item { AiFeedbackCard(daily) }
            }
            // The reports themselves are added only when the user has permission and the toggle
            // state is on.
            if (canReadCaptainReports) {
                item { CaptainReportsToggle(showCaptainReports) }
                if (showCaptainReports.value) {
                    item { CaptainReportsArchiveHeader(logbookState, onOpenArchive, onLoadCaptainReports) }
                    // While reloading with reports already loaded, the old reports stay visible
                    // instead of a spinner.
                    if (logbookState.isLoadingReports && logbookState.captainReports.isEmpty()) {
                        item { GaltaFenLoadingCard("正在读取长官日报") }
                    } else if (logbookState.captainReports.isEmpty()) {
                        item { EmptyLogbookState("暂无长官日报") }
                    } else {
                        val reports = logbookState.captainReports
                        // captainReportKey must give each report a distinct key for the same
                        // uniqueness reason as the drafts.
                        items(
                            items = reports,
                            key = { captainReportKey(it) }
                        ) { report ->
                            CaptainReportCard(report)
                        }
                    }
                }
            }
        }
    }
}
