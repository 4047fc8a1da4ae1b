/*
 * Posts a chronicle entry as a multipart request: attached files become "files" parts and each
 * text field becomes a text/plain part. Optional fields are trimmed and passed as null when blank,
 * and the response goes through requireBody.
 */
package com.galtafen.app.data

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun GaltaFenRepository.submitChroniclePost(
    files: List<BinaryUploadPart>,
    fleetId: String,
    module: String,
    shipId: String,
    assignmentId: String?,
    title: String?,
    body: String,
    detailImpossibleReason: String?,
    completedAtIso: String?,
    submissionMode: String?,
    visibilityScope: String?,
): BasicActionResponse {
    // A blank file name falls back to a 1-based name, so the third file becomes chronicle-3; a
    // missing or blank MIME type is sent as application/octet-stream.
    val uploads =
        files.mapIndexed { index, file ->
            MultipartBody.Part.createFormData(
                "files",
                file.fileName.ifBlank { "chronicle-${index + 1}" },
                file.bytes.toRequestBody(
                    (file.mimeType?.takeIf(String::isNotBlank) ?: "application/octet-stream").toMediaTypeOrNull(),
                ),
            )
        }
    return requireBody(
        service().submitChronicleTextPost(
            fleetId = fleetId,
            module = module.trim().toTextPlainBody(),
            shipId = shipId.trim().toTextPlainBody(),
            assignmentId = assignmentId?.trim()?.takeIf(String::isNotBlank)?.toTextPlainBody(),
            title = title?.trim()?.takeIf(String::isNotBlank)?.toTextPlainBody(),
            body = body.toTextPlainBody(),
            detailImpossibleReason = detailImpossibleReason?.trim()?.takeIf(String::isNotBlank)?.toTextPlainBody(),
            completedAt = completedAtIso?.trim()?.takeIf(String::isNotBlank)?.toTextPlainBody(),
            submissionMode = submissionMode?.trim()?.takeIf(String::isNotBlank)?.toTextPlainBody(),
            visibilityScope = visibilityScope?.trim()?.takeIf(String::isNotBlank)?.toTextPlainBody(),
            files = uploads,
        ),
        "記録を投稿できませんでした。",
    )
}

/**
 * Wraps a string as a text/plain request body for a multipart text part.
 */
private fun String.toTextPlainBody(): RequestBody = toRequestBody("text/plain".toMediaTypeOrNull())
