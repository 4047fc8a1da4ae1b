/*
 * Uploads evidence images for a fleet in one multipart request on the IO dispatcher and returns
 * the urls of what requireBody gives.
 */
package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun GaltaFenRepository.uploadLogbookEvidence(
    files: List<BinaryUploadPart>,
    fleetId: String,
): List<String> = withContext(Dispatchers.IO) {
    // An empty list throws before any request is sent.
    if (files.isEmpty()) throw IllegalArgumentException("アップロードする画像がありません。")
    val parts = files.mapIndexed { index, file ->
        val mimeType = file.mimeType?.takeIf { it.isNotBlank() } ?: "application/octet-stream"
        // Blank names are numbered from one, e.g. index 0 becomes evidence-1.jpg, whatever the
        // MIME type.
        val fileName = file.fileName.ifBlank { "evidence-${index + 1}.jpg" }
        MultipartBody.Part.createFormData(
            "files",
            fileName,
            file.bytes.toRequestBody(mimeType.toMediaTypeOrNull()),
        )
    }
    requireBody(
        service().uploadLogbookEvidence(
            fleetId.toRequestBody("text/plain".toMediaTypeOrNull()),
            parts,
        ),
        "証跡画像のアップロードに失敗しました。",
    ).urls
}
