/*
 * Fills the warning screen's lazy list from constructor values, in fixed order: an optional error
 * card, the title card, the new-draft surface, the draft section, then published warnings with
 * captain reports before regular ones. Mutable states and callbacks are not used here; they are
 * forwarded to the item builders, which read and change them. The object is invoked as the content
 * lambda of a LazyColumn and only adds items to the scope it receives.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningFleetMember
import com.galtafen.app.data.WarningShip
import com.galtafen.app.data.WarningSnapshotResponse

/**
 * Every callback is passed through unchanged: onCreateDraft goes to the new-draft surface and the
 * rest go to each draft row.
 */
internal class WarningScreenLazyContent(
    private val warningState: WarningUiState,
    private val snapshot: WarningSnapshotResponse?,
    private val captainReportWarnings: List<WarningEntry>,
    private val regularPublishedWarnings: List<WarningEntry>,
    private val createEntryType: MutableState<String>,
    private val createIncidentDate: MutableState<String>,
    private val createRawContent: MutableState<String>,
    private val onCreateDraft: (String, String, String, String?, String?) -> Unit,
    private val createShipId: MutableState<String>,
    private val createParentWarningId: MutableState<String>,
    private val createShipOptions: List<WarningShip>,
    private val selectableCrewByShipId: Map<String, List<WarningFleetMember>>,
    private val reviewDrafts: MutableState<Map<String, String>>,
    private val actorSelections: MutableState<Map<String, Set<Int>>>,
    private val visibilitySelections: MutableState<Map<String, Set<Int>>>,
    private val reporterVisibleMap: MutableState<Map<String, Boolean>>,
    private val withdrawReasonMap: MutableState<Map<String, String>>,
    private val onAiPolish: (String) -> Unit,
    private val onSaveDraft: (String, String, List<Int>, List<Int>?, Boolean?) -> Unit,
    private val onPublishDraft: (String, String, List<Int>, List<Int>?, Boolean?) -> Unit,
    private val onWithdrawDraft: (String, String, List<Int>, List<Int>?, Boolean?, String) -> Unit
) : Function1<LazyListScope, Unit> {
    /**
     * The parameter is the list scope, and with() sends every item and items call below to it.
     */
    override fun invoke(LazyColumn: LazyListScope) {
        with(LazyColumn) {
            // A null or whitespace-only error adds no card, so the title card then comes first.
            if (!warningState.errorMessage.isNullOrBlank()) {
                item {
                    ExpansionErrorCard(warningState.errorMessage)
                }
            }
            item {
                ScreenTitleCard(
                    title = Strings.warningTitle,
                    desc = Strings.warningIntro
                )
            }
            // WarningSurfaceItem returns a builder that is invoked with this item scope; it
            // receives the regular published list but not captainReportWarnings.
            item {
                WarningSurfaceItem(
                    createEntryType = createEntryType,
                    createIncidentDate = createIncidentDate,
                    createRawContent = createRawContent,
                    onCreateDraft = onCreateDraft,
                    createShipId = createShipId,
                    createParentWarningId = createParentWarningId,
                    warningState = warningState,
                    snapshot = snapshot,
                    createShipOptions = createShipOptions,
                    regularPublishedWarnings = regularPublishedWarnings
                )(this)
            }
            item { WarningScreenSectionTitle(Strings.warningDraftSection) }
            // The loading text shows only while no snapshot exists, so a reload keeps showing the
            // previous drafts. Example: loading with a null snapshot shows loading text, while not
            // loading with a null snapshot falls to the no-data branch.
            if (warningState.isLoading && snapshot == null) {
                item { WarningScreenBodyText(Strings.warningLoading) }
            } else if (snapshot?.accessibleDrafts.isNullOrEmpty()) {
                item { WarningScreenBodyText(Strings.previewNoData) }
            } else {
                // orEmpty only satisfies nullability, because the branch above has already ruled
                // out a null or empty list.
                val drafts = snapshot?.accessibleDrafts.orEmpty()
                // Rows are keyed by draft id, so Compose keeps each row's state with its draft
                // when the order changes; duplicate ids make the lazy list throw. Each row gets
                // the whole list and its index.
                items(
                    count = drafts.size,
                    key = { index -> drafts[index].id }
                ) { index ->
                    WarningExpansionItem(
                        items = drafts,
                        selectableCrewByShipId = selectableCrewByShipId,
                        reviewDrafts = reviewDrafts,
                        actorSelections = actorSelections,
                        visibilitySelections = visibilitySelections,
                        reporterVisibleMap = reporterVisibleMap,
                        withdrawReasonMap = withdrawReasonMap,
                        onAiPolish = onAiPolish,
                        onSaveDraft = onSaveDraft,
                        onPublishDraft = onPublishDraft,
                        onWithdrawDraft = onWithdrawDraft
                    )(this, index)
                }
            }

            item { WarningScreenSectionTitle(Strings.warningPublishedSection) }
            // The captain-report subheading and cards appear only when that list has entries.
            if (captainReportWarnings.isNotEmpty()) {
                item { WarningScreenSectionTitle(Strings.warningCaptainReportSection) }
                // These keys share one key space with the draft and regular rows, so an id present
                // in two of the lists collides.
                items(
                    items = captainReportWarnings,
                    key = { it.id }
                ) { item ->
                    WarningDisplayCard(item)
                }
            }
            // The no-data text needs both lists empty. Example: two captain reports and no regular
            // ones show those two cards and no message.
            if (regularPublishedWarnings.isEmpty() && captainReportWarnings.isEmpty()) {
                item { WarningScreenBodyText(Strings.previewNoData) }
            } else {
                if (regularPublishedWarnings.isNotEmpty()) {
                    // Regular warnings sit under the published heading with no subheading of their
                    // own.
                    items(
                        items = regularPublishedWarnings,
                        key = { it.id }
                    ) { item ->
                        WarningDisplayCard(item)
                    }
                }
            }
        }
    }
}
