/*
 * Builds the logbook screen's lazy list from the current state, adding items in a fixed order:
 * status banners, the day's notice and header, then either editable draft cards with a submit row
 * or a status item, then AI feedback and, optionally, captain reports. An instance is passed in as
 * the list's content lambda, so each invoke reads the MutableState holders again and adds only the
 * items whose conditions hold. Draft edits and evidence removal write back into shared
 * MutableState lists and maps, which the submit item also receives.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.DailyReportItem
import com.galtafen.app.data.DailyReportResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every state holder and callback the list needs; as a (LazyListScope) -> Unit it can be
 * handed directly to a lazy column as its content.
 */
private class LogbookListContent(
    private val logbookState: LogbookUiState,
    private val daily: DailyReportResponse?,
    private val evidenceFeedback: MutableState<String?>,
    private val canReadCaptainReports: Boolean,
    private val onSelectDate: (String) -> Unit,
    private val draftItems: MutableState<List<DailyReportItem>>,
    private val uiState: GaltaFenUiState,
    private val pendingEvidenceByKey: MutableState<Map<String, List<PendingLocalUploadSelection>>>,
    private val isPreparingEvidence: MutableState<Boolean>,
    private val evidencePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    private val evidenceTargetItemKey: MutableState<String?>,
    private val scope: CoroutineScope,
    private val onSubmit: (String, List<DailyReportItem>, List<LogbookEvidenceUploadBatch>) -> Unit,
    private val context: Context,
    private val showCaptainReports: MutableState<Boolean>,
    private val onOpenArchive: () -> Unit,
    private val onLoadCaptainReports: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val todayDaily = daily
        // The loading item appears only while there is no report yet, so a reload keeps the
        // existing content on screen instead of replacing it with a spinner.
        if (logbookState.isLoading && todayDaily == null) {
            lazyColumn.item {
                LogbookLoadingItem()
            }
        }
        // The error item does not depend on the report being loaded, so it can appear above the
        // report content.
        if (!logbookState.errorMessage.isNullOrBlank()) {
            lazyColumn.item {
                LogbookErrorItem(logbookState = logbookState)
            }
        }
        if (!evidenceFeedback.value.isNullOrBlank()) {
            lazyColumn.item {
                EvidenceFeedbackItem(evidenceFeedback = evidenceFeedback)
            }
        }
        if (todayDaily != null) {
            val temporaryNotice = todayDaily.temporaryNotice
            if (temporaryNotice != null) {
                lazyColumn.item {
                    TemporaryNoticeItem(notice = temporaryNotice)
                }
            }
        }
        if (todayDaily != null) {
            lazyColumn.item {
                DailyReportHeaderItem(daily = todayDaily, onSelectDate = onSelectDate)
            }
            // Both conditions are needed for the draft cards; if submission is open but the draft
            // list is empty, the else branch shows nothing unless the captain is exempt.
            if (todayDaily.canSubmit && draftItems.value.isNotEmpty()) {
                lazyColumn.item {
                    DraftItemsHeaderItem()
                }
                // Cards are keyed by item key, so keys must be unique within the draft list, since
                // the lazy list rejects duplicate keys.
                lazyColumn.items(draftItems.value, key = { it.key }) { item ->
                    val pendingEvidence = pendingEvidenceByKey.value[item.key] ?: emptyList()
                    // Rebuilt only when the draft list state holder changes.
                    val onItemChange = remember(draftItems) {
                        { updated: DailyReportItem ->
                            draftItems.value = draftItems.value.map { if (it.key == updated.key) updated else it }
                        }
                    }
                    // Arguments in order: the item, its pending evidence, the server URL, a busy
                    // flag that is true while submitting or preparing evidence, the pick callback,
                    // the remove-by-index callback and the edit callback.
                    LogbookItemCard(
                        item,
                        pendingEvidence,
                        uiState.serverUrl,
                        logbookState.isSubmitting || isPreparingEvidence.value,
                        {
                            // The target key is stored before launching the picker because the
                            // picked images arrive later, outside this lambda.
                            evidenceTargetItemKey.value = item.key
                            evidencePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                        },
                        { index: Int ->
                            val current = pendingEvidenceByKey.value[item.key].orEmpty()
                            // Removal replaces this key's list with a filtered copy, so [a, b, c]
                            // with index 1 becomes [a, c]; an out-of-range index leaves the list
                            // unchanged, and the key stays in the map even when its list becomes
                            // empty.
                            pendingEvidenceByKey.value = pendingEvidenceByKey.value +
                                (item.key to current.filterIndexed { position, _ -> position != index })
                        },
                        onItemChange
                    )
                }
                lazyColumn.item {
                    LogbookSubmitItem(
                        logbookState = logbookState,
                        daily = todayDaily,
                        scope = scope,
                        onSubmit = onSubmit,
                        evidenceFeedback = evidenceFeedback,
                        pendingEvidenceByKey = pendingEvidenceByKey,
                        isPreparingEvidence = isPreparingEvidence,
                        context = context,
                        draftItems = draftItems
                    )
                }
            } else {
                // Exemption is checked first, so an exempt captain never sees the closed item.
                if (todayDaily.captainExempt) {
                    lazyColumn.item {
                        CaptainExemptItem(daily = todayDaily)
                    }
                } else {
                    if (!todayDaily.canSubmit) {
                        lazyColumn.item {
                            SubmissionClosedItem()
                        }
                    }
                }
            }
            // Either non-blank text is enough to show both the feedback header and the summary.
            if (!todayDaily.aiFeedback.isBlank() || !todayDaily.evidenceSummary.isBlank()) {
                lazyColumn.item {
                    FeedbackHeaderItem()
                }
                lazyColumn.item {
                    FeedbackSummaryItem(daily = todayDaily)
                }
            }
            if (canReadCaptainReports) {
                lazyColumn.item {
                    CaptainReportsToggleItem(showCaptainReports = showCaptainReports)
                }
                if (showCaptainReports.value) {
                    lazyColumn.item {
                        CaptainReportsHeaderItem(logbookState = logbookState, onOpenArchive = onOpenArchive, onLoadCaptainReports = onLoadCaptainReports)
                    }
                    // The return ends invoke, which is harmless here because the captain reports
                    // are the last items; existing reports stay visible during a reload.
                    if (logbookState.isLoadingReports && logbookState.captainReports.isEmpty()) {
                        lazyColumn.item {
                            CaptainReportsLoadingItem()
                        }
                        return
                    }
                    // This is reached only when loading has finished and no reports came back.
                    if (logbookState.captainReports.isEmpty()) {
                        lazyColumn.item {
                            CaptainReportsEmptyItem()
                        }
                        return
                    }
                    // Reports are keyed by id, so the ids must be unique within the list.
                    lazyColumn.items(logbookState.captainReports, key = { it.id }) { report ->
                        CaptainReportCard(report)
                    }
                }
            }
        }
    }
}
