package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each call switches to Dispatchers.IO, so callers may invoke these from the main thread. Each
 * passes its own failure message to requireBody.
 */
class GaltaFenRepository {

    suspend fun withdrawWarningDraft(
        fleetId: String,
        warningId: String,
        reviewContent: String,
        actorUserIds: List<Int>,
        visibilityUserIds: List<Int>,
        reporterVisible: Boolean,
        reason: String?,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // Blank or whitespace-only reason becomes null, while reviewContent is trimmed but sent
        // even when empty. Both id lists are deduplicated independently, so one id may appear in
        // both.
        val response = service().withdrawWarningDraft(
            fleetId = fleetId,
            body = WithdrawWarningDraftRequest(
                warningId = warningId,
                reviewContent = reviewContent.trim(),
                visibilityActorUserIds = actorUserIds.distinct(),
                visibilityUserIds = visibilityUserIds.distinct(),
                reporterVisible = reporterVisible,
                reason = reason?.trim()?.takeIf { it.isNotBlank() },
            ),
        )
        requireBody(response, "警告を取り下げできませんでした。")
    }

    suspend fun loadSalute(
        fleetId: String,
        shipId: String? = null,
        toUser: String? = null,
        month: String? = null,
    ): SaluteSnapshotResponse = withContext(Dispatchers.IO) {
        // Blank or whitespace-only filters become null, so "  " behaves like no filter. shipId is
        // passed as given, without trimming.
        val response = service().salute(
            fleetId = fleetId,
            toUserUsername = toUser?.trim()?.takeIf { it.isNotBlank() },
            month = month?.trim()?.takeIf { it.isNotBlank() },
            shipId = shipId,
        )
        requireBody(response, "港の記録を取得できませんでした。")
    }

    suspend fun loadLateReport(
        fleetId: String,
        shipId: String,
    ): LateReportSnapshotResponse = withContext(Dispatchers.IO) {
        requireBody(service().lateReport(fleetId = fleetId, shipId = shipId), "遅報ガイドを取得できませんでした。")
    }

    suspend fun submitLateReport(
        fleetId: String,
        shipId: String,
        reportType: String,
        targetDate: String,
        delayReasonType: String,
        delayReasonText: String,
        title: String,
        content: String,
        toUsername: String,
    ): LateReportSubmitResponse = withContext(Dispatchers.IO) {
        // All fields are sent exactly as received, with no trimming or blank-to-null conversion.
        requireBody(
            service().submitLateReport(
                fleetId = fleetId,
                shipId = shipId,
                reportType = reportType,
                targetDate = targetDate,
                delayReasonType = delayReasonType,
                delayReasonText = delayReasonText,
                title = title,
                content = content,
                toUsername = toUsername,
            ),
            "遅報を送信できませんでした。",
        )
    }

    suspend fun loadChronicleArchive(
        fleetId: String,
        shipId: String,
        module: String,
        fromUser: String? = null,
        month: String? = null,
    ): ChronicleArchivePayload = withContext(Dispatchers.IO) {
        // Unlike loadSalute, fromUser and month are passed untrimmed, and a blank string is not
        // turned into null.
        requireBody(
            service().chronicleArchive(
                fleetId = fleetId,
                shipId = shipId,
                module = module,
                fromUser = fromUser,
                month = month,
            ),
            "航海録の別紙を取得できませんでした。",
        )
    }

    suspend fun submitChroniclePost(
        fleetId: String,
        shipId: String,
        module: String,
        assignmentId: String? = null,
        title: String? = null,
        body: String = "",
        detailImpossibleReason: String? = null,
        completedAtIso: String? = null,
        submissionMode: String? = null,
        visibilityScope: String? = null,
        files: List<BinaryUploadPart> = emptyList(),
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // Every optional field is always sent, with null turned into an empty string rather than
        // left out. An empty files list still posts the text fields.
        requireBody(
            service().uploadFilesMultipart(
                endpoint = "api/fleets/$fleetId/chronicle/posts",
                parts = files,
                plainText = mapOf(
                    "ship_id" to shipId,
                    "module" to module,
                    "assignment_id" to (assignmentId ?: ""),
                    "title" to (title ?: ""),
                    "body" to body,
                    "detail_impossible_reason" to (detailImpossibleReason ?: ""),
                    "completed_at_iso" to (completedAtIso ?: ""),
                    "submission_mode" to (submissionMode ?: ""),
                    "visibility_scope" to (visibilityScope ?: ""),
                ),
            ),
            "航海録投稿に失敗しました。",
        )
    }

    /**
     * minBodyLength defaults to 200 when the caller gives none. Blank dueAtIso or recurrenceMode
     * become null, while title and targetMode are trimmed but kept even if empty.
     */
    suspend fun createChronicleAssignment(
        fleetId: String,
        shipId: String,
        module: String,
        title: String,
        dueAtIso: String? = null,
        recurrenceMode: String? = null,
        recurrenceInterval: Int? = null,
        targetMode: String,
        targetUserIds: List<Int> = emptyList(),
        targetShiftTags: List<String> = emptyList(),
        minBodyLength: Int = 200,
        completionTargetCount: Int? = null,
        requireCompletedAt: Boolean = false,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // Shift tags are trimmed, blanks dropped, then deduplicated, so [" night", "night", ""]
        // becomes ["night"]. User ids are only deduplicated, keeping first-occurrence order.
        requireBody(
            service().createChronicleAssignment(
                fleetId = fleetId,
                body = CreateChronicleAssignmentRequest(
                    shipId = shipId,
                    module = module,
                    title = title.trim(),
                    dueAtIso = dueAtIso?.trim()?.takeIf { it.isNotBlank() },
                    recurrenceMode = recurrenceMode?.trim()?.takeIf { it.isNotBlank() },
                    recurrenceInterval = recurrenceInterval,
                    targetMode = targetMode.trim(),
                    targetUserIds = targetUserIds.distinct(),
                    targetShiftTags = targetShiftTags.map { s -> s.trim() }.filter { s -> s.isNotBlank() }.distinct(),
                    minBodyLength = minBodyLength,
                    completionTargetCount = completionTargetCount,
                    requireCompletedAt = requireCompletedAt,
                )
            ),
            "課題を作成できませんでした。",
        )
    }

    suspend fun submitSalute(
        fleetId: String,
        shipId: String,
        title: String,
        toUser: String,
        totalDurationSec: Int,
        files: List<BinaryUploadPart>,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // Multipart text fields are strings, so the duration goes as decimal text, e.g. 95 becomes
        // "95".
        requireBody(
            service().uploadFilesMultipart(
                endpoint = "api/fleets/$fleetId/work-logs",
                parts = files,
                plainText = mapOf(
                    "title" to title,
                    "to_user_username" to toUser,
                    "total_duration_sec" to totalDurationSec.toString(),
                    "ship_id" to shipId,
                ),
            ),
            "手旗投稿に失敗しました。",
        )
    }

    suspend fun generateShishiAudience(
        fleetId: String,
        shipId: String,
        date: String,
    ): ShishiAudienceResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().generateShishiAudience(
                fleetId = fleetId,
                body = CreateShishiAudienceRequest(
                    shipId = shipId,
                    date = date,
                )
            ),
            "ShiShi への謁見に失敗しました。",
        )
    }

}
