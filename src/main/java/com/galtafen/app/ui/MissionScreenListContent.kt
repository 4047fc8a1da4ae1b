/*
 * Fills a lazy list with the mission screen in a fixed order: a top spacer, an optional error
 * card, the mission creation card, then a loading section, an empty-state item or one row per
 * mission from the snapshot. The constructor only stores state holders and callbacks. invoke hands
 * the creation states to MissionCreateCardItem and the per-mission drafts and callbacks to
 * MissionItemContent, so the children read and write the caller's own MutableState objects. The
 * early returns make the loading and empty states replace the mission rows rather than appear
 * before them.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.MissionSnapshotResponse

/**
 * The class is a function over LazyListScope, which matches the shape of a lazy column's content
 * lambda. It keeps MutableState objects rather than plain values so child items can change the
 * caller's form fields and drafts.
 */
internal class MissionScreenListContent(
    private val missionState: MissionUiState,
    private val snapshot: MissionSnapshotResponse?,
    private val createTitle: MutableState<String>,
    private val createDescription: MutableState<String>,
    private val createRewardType: MutableState<String>,
    private val createRewardDescription: MutableState<String>,
    private val createRewardAmount: MutableState<String>,
    private val onCreateMission: (
        String,
        String,
        Int,
        String?,
        String,
        Int,
        String?,
        List<String>,
    ) -> Unit,
    private val createParticipantCount: MutableState<String>,
    private val createDeadline: MutableState<String>,
    private val selectedUsernames: MutableState<Set<String>>,
    private val viewerUsername: String,
    private val extensionReviewNotes: MutableState<Map<String, String>>,
    private val onReviewExtension: (String, String, String, String?) -> Unit,
    private val onAcceptMission: (String) -> Unit,
    private val onRejectMission: (String) -> Unit,
    private val onStartMission: (String) -> Unit,
    private val progressDrafts: MutableState<Map<String, String>>,
    private val onAddProgress: (String, String) -> Unit,
    private val extensionDeadlineDrafts: MutableState<Map<String, String>>,
    private val extensionReasonDrafts: MutableState<Map<String, String>>,
    private val onRequestExtension: (String, String, String) -> Unit,
    private val reportDrafts: MutableState<Map<String, String>>,
    private val onSubmitReport: (String, String) -> Unit,
    private val onReviewResult: (String, String) -> Unit,
    private val onConfirmReward: (String) -> Unit,
) : Function1<LazyListScope, Unit> {

    override fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.item { Spacer(Modifier.height(16.dp)) }
        // A null or blank message adds no item at all, so no empty card appears. For example, "  "
        // fails isNotBlank and is dropped.
        missionState.errorMessage
            ?.takeIf { it.isNotBlank() }
            ?.let {
                LazyColumn.item {
                    ExpansionErrorCard(missionState.errorMessage)
                }
            }
        LazyColumn.item { Spacer(Modifier.height(12.dp)) }
        LazyColumn.item {
            // The factory result is called with the item scope (this), so the creation card is
            // built with that scope as its receiver. It also receives the snapshot, which may be
            // null here.
            MissionCreateCardItem(
                createTitle = createTitle,
                createDescription = createDescription,
                createRewardType = createRewardType,
                createRewardDescription = createRewardDescription,
                createRewardAmount = createRewardAmount,
                onCreateMission = onCreateMission,
                createParticipantCount = createParticipantCount,
                createDeadline = createDeadline,
                missionState = missionState,
                snapshot = snapshot,
                selectedUsernames = selectedUsernames,
            )(this)
        }
        LazyColumn.item { Spacer(Modifier.height(12.dp)) }
        // The loading section is shown only while no snapshot exists yet. If an earlier snapshot
        // is present, a refresh keeps listing its missions instead.
        if (missionState.isLoading && snapshot == null) {
            LazyColumn.item { LoadingSection("Mission-Daten werden geladen") }
            // Returning here ends the list after the loading section, so neither the empty state
            // nor any mission rows are added.
            return
        }

        // The safe call plus orEmpty turns a missing snapshot into an empty list. A null snapshot
        // that is not loading therefore reaches the empty state below.
        val missions = snapshot?.missions.orEmpty()
        if (missions.isEmpty()) {
            LazyColumn.item { MissionEmptyStateItem() }
            return
        }

        // Rows are keyed by mission id, so ids must be unique within the list, because the lazy
        // list rejects a key used twice. Keys also let a row keep its remembered state when
        // missions move. contentType is null for every row, so all rows are treated as one type.
        // Each row gets the full list plus its index and is invoked with the item scope.
        LazyColumn.items(
            count = missions.size,
            key = { index -> missions[index].id },
            contentType = { null },
        ) { index ->
            MissionItemContent(
                items = missions,
                viewerUsername = viewerUsername,
                extensionReviewNotes = extensionReviewNotes,
                onReviewExtension = onReviewExtension,
                onAcceptMission = onAcceptMission,
                onRejectMission = onRejectMission,
                onStartMission = onStartMission,
                progressDrafts = progressDrafts,
                onAddProgress = onAddProgress,
                extensionDeadlineDrafts = extensionDeadlineDrafts,
                extensionReasonDrafts = extensionReasonDrafts,
                onRequestExtension = onRequestExtension,
                reportDrafts = reportDrafts,
                onSubmitReport = onSubmitReport,
                onReviewResult = onReviewResult,
                onConfirmReward = onConfirmReward,
            ).invoke(this, index)
        }
    }
}
