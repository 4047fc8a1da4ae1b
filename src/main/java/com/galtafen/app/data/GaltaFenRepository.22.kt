package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Mission and council requests: extension requests and reviews, reports, reward
 * confirmation, council loading and council vote creation. Each request runs on the
 * IO dispatcher and passes its response to requireBody.
 */
class GaltaFenRepository {
    suspend fun requestMissionExtension(
        fleetId: String,
        missionId: String,
        requestedDeadline: String,
        reason: String,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // The reason is trimmed but still sent when blank; requestedDeadline is sent exactly as
        // given.
        requireBody(
            service().requestMissionExtension(
                fleetId,
                MissionExtensionRequestPayload(
                    missionId = missionId,
                    requestedDeadline = requestedDeadline,
                    reason = reason.trim(),
                ),
            ),
            "期限延長依頼を送信できませんでした。",
        )
    }

    suspend fun reviewMissionExtension(
        fleetId: String,
        missionId: String,
        requestId: String,
        decision: String,
        reviewNote: String? = null,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // A note that is null or only whitespace is sent as null, never as an empty string.
        requireBody(
            service().reviewMissionExtension(
                fleetId,
                MissionReviewExtensionRequest(
                    missionId = missionId,
                    requestId = requestId,
                    decision = decision,
                    reviewNote = reviewNote?.trim()?.takeIf { it.isNotBlank() },
                ),
            ),
            "期限延長依頼を判定できませんでした。",
        )
    }

    /**
     * The report is trimmed before sending; an empty report is not rejected here.
     */
    suspend fun submitMissionReport(
        fleetId: String,
        missionId: String,
        report: String,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().submitMissionReport(
                fleetId,
                MissionReportRequest(missionId = missionId, report = report.trim()),
            ),
            "最終報告を送信できませんでした。",
        )
    }

    suspend fun reviewMissionResult(
        fleetId: String,
        missionId: String,
        decision: String,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().reviewMissionResult(
                fleetId,
                MissionReviewResultRequest(missionId = missionId, decision = decision),
            ),
            "ミッション判定を更新できませんでした。",
        )
    }

    /**
     * The action is fixed to "confirm-reward", so callers only choose the mission.
     */
    suspend fun confirmMissionReward(fleetId: String, missionId: String): BasicActionResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().confirmMissionReward(
                fleetId,
                MissionStatusRequest(action = "confirm-reward", missionId = missionId),
            ),
            "報酬受領を確認できませんでした。",
        )
    }

    suspend fun loadCouncil(fleetId: String): CouncilSnapshotResponse = withContext(Dispatchers.IO) {
        requireBody(service().council(fleetId), "船内評議を取得できませんでした。")
    }

    /**
     * inviteMode and maxSelections are passed through unchanged, so any limit on selections versus
     * option count is not enforced here.
     */
    suspend fun createCouncilVote(
        fleetId: String,
        title: String,
        question: String,
        options: List<String>,
        responseDeadline: String? = null,
        inviteMode: String = "manual",
        manualUsernames: List<String> = emptyList(),
        maxSelections: Int = 1,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // Options and manual usernames are trimmed, blanks dropped, then deduplicated, so
        // duplicates are caught only after trimming and first-occurrence order is kept: [" Yes",
        // "Yes", "", "No "] becomes ["Yes", "No"]. A blank deadline is sent as null.
        requireBody(
            service().createCouncilVote(
                fleetId,
                CreateCouncilVoteRequest(
                    title = title.trim(),
                    question = question.trim(),
                    options = options.map { it.trim() }.filter { it.isNotBlank() }.distinct(),
                    responseDeadline = responseDeadline?.trim()?.takeIf { it.isNotBlank() },
                    inviteMode = inviteMode,
                    manualUsernames = manualUsernames.map { it.trim() }.filter { it.isNotBlank() }.distinct(),
                    maxSelections = maxSelections,
                ),
            ),
            "船内投票を作成できませんでした。",
        )
    }

}
