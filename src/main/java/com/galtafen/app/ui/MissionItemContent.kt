/*
 * Renders one lazy-list row for a mission. It looks up the mission by index and finds the viewer
 * among its participants. From mission status, creator, target mode and the viewer's invitation
 * state it derives permission flags. It passes those flags, every action callback and the shared
 * draft maps to a MissionCard inside an ExpansionSurfaceCard. The draft maps are MutableState
 * objects held by the caller, so all rows read and write the same maps, keyed by mission id in the
 * draft callbacks.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionEntry

/**
 * Holds state for the whole list, and invoke is called once per row with that row's index.
 */
internal class MissionItemContent(
    private val items: List<MissionEntry>,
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
    private val onConfirmReward: (String) -> Unit
) {
    // Decides which actions the viewer may take on the mission at this index and renders its card.
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, because an out-of-range index throws.
        val mission = items[index]
        // This is null when the viewer is not listed, and the safe calls below then treat the
        // viewer as not accepted.
        val participant = mission.participants.firstOrNull { it.username == viewerUsername }
        // Example: status "recruiting", another creator, targetMode "all" and the viewer not
        // listed gives a null participant, and null != "accepted" holds, so canAccept is true. An
        // already-accepted participant gets false.
        val canAccept = mission.status == "recruiting" &&
            mission.createdBy != viewerUsername &&
            (mission.targetMode == "all" || participant != null) &&
            participant?.invitationStatus != "accepted"
        // This is the same gate as canAccept without the accepted check, so an accepted
        // participant can still reject while recruiting.
        val canReject = mission.status == "recruiting" &&
            mission.createdBy != viewerUsername &&
            (mission.targetMode == "all" || participant != null)
        // This is allowed for the creator only, and only once at least one participant has
        // accepted.
        val canStart = mission.createdBy == viewerUsername &&
            mission.status == "recruiting" &&
            mission.acceptedCount > 0
        val canReportProgress = mission.status == "in_progress" &&
            participant?.invitationStatus == "accepted"
        // Unlike progress reports, this is also allowed while status is "review_pending".
        val canRequestExtension = (mission.status == "in_progress" || mission.status == "review_pending") &&
            participant?.invitationStatus == "accepted"
        val canReviewResult = mission.createdBy == viewerUsername &&
            mission.status == "review_pending"
        // This turns false once the participant's rewardReceivedAt is set.
        val canConfirmReward = mission.status == "reward_pending_receipt" &&
            participant?.invitationStatus == "accepted" &&
            participant?.rewardReceivedAt == null
        ExpansionSurfaceCard {
            // Builds the card from the derived flags and the shared state, then calls its invoke
            // inside this content lambda.
            with(MissionCard(
                mission = mission,
                canAccept = canAccept,
                canReject = canReject,
                canStart = canStart,
                canReportProgress = canReportProgress,
                canRequestExtension = canRequestExtension,
                canReviewResult = canReviewResult,
                canConfirmReward = canConfirmReward,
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
                onConfirmReward = onConfirmReward
            )) { invoke() }
        }
    }
}
