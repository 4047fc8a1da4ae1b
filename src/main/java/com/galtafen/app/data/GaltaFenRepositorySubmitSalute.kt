/*
 * Packs audio files and text fields into one multipart request sent through service() on the IO
 * dispatcher, returning what requireBody gives for the response. Each file becomes a "files" part;
 * other fields become text/plain parts.
 */
package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun GaltaFenRepository.submitSalute(
    files: List<BinaryUploadPart>,
    fleetId: String,
    title: String,
    toUser: String,
    totalDurationSec: Int,
    shipId: String?,
): BasicActionResponse = withContext(Dispatchers.IO) {
    // An empty list throws before any part is built or sent.
    if (files.isEmpty()) throw IllegalArgumentException("音声ファイルがありません。")
    val fileParts = files.mapIndexed { index, file ->
        val name = file.fileName.ifBlank { "salute-${index + 1}.mp3" }
        val mimeType = normalizeAudioMimeType(file.mimeType, name)
        MultipartBody.Part.createFormData(
            "files",
            name,
            file.bytes.toRequestBody(mimeType.toMediaTypeOrNull()),
        )
    }
    val response = service().submitSalute(
        fleetId = fleetId,
        title = title.trim().toRequestBody("text/plain".toMediaTypeOrNull()),
        toUser = toUser.trim().toRequestBody("text/plain".toMediaTypeOrNull()),
        totalDurationSec = totalDurationSec.toString().toRequestBody("text/plain".toMediaTypeOrNull()),
        shipId = shipId?.trim()?.takeIf { it.isNotBlank() }?.toRequestBody("text/plain".toMediaTypeOrNull()),
        files = fileParts,
    )
    requireBody(response, "港の記録を送信できませんでした。")
}
