/*
 * Wraps four fleet and ship actions as suspend calls that each switch to Dispatchers.IO with
 * withContext, call one method on service(), and hand that response and a fixed failure message to
 * requireBody, whose result becomes the return value. The two plain calls pass named arguments
 * straight through. The two upload calls build a multipart request from a URL path and a string
 * map.
 */
package com.galtafen.app.data

// Kept out of the build: the rest of this fragment stands in GaltaFenRepository.kt. Rival copy of
// submitLateReport, loadChronicleArchive, submitChroniclePost, submitSalute; the copies in use are
// GaltaFenRepositorySubmitLateReport.kt, loadChronicleArchive.kt, SubmitChroniclePost.kt and
// GaltaFenRepositorySubmitSalute.kt. These need undeclared endpoints (chronicleArchive, uploadFilesMultipart)
// or pass LateReportRequest's fields straight to the service.

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GaltaFenRepository {
    /**
     * All nine strings are forwarded unchanged as named arguments, and nothing is checked or
     * defaulted here, so blank values reach the service exactly as given.
     */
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

    /**
     * fromUser and month default to null and are passed on as null, so a caller can leave out
     * either filter; what null selects is up to chronicleArchive.
     */
    suspend fun loadChronicleArchive(
        fleetId: String,
        shipId: String,
        module: String,
        fromUser: String? = null,
        month: String? = null,
    ): ChronicleArchivePayload = withContext(Dispatchers.IO) {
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
        // Each nullable text field becomes an empty string because the plainText map holds
        // non-null Strings, so assignmentId = null sends assignment_id = "". fleetId goes into the
        // endpoint path, while shipId and module travel as form fields. Because files defaults to
        // an empty list, a text-only post sends no file parts.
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

    suspend fun submitSalute(
        fleetId: String,
        shipId: String,
        title: String,
        toUser: String,
        totalDurationSec: Int,
        files: List<BinaryUploadPart>,
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        // totalDurationSec is sent as text through toString, so 90 becomes "90". The request goes
        // to the fleet's work-logs path, with toUser sent as to_user_username.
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
}
