package com.galtafen.app.data

// Kept out of the build: the rest of this fragment stands in GaltaFenRepository.kt. Rival copy of
// uploadLogbookEvidence; GaltaFenRepositoryUploadLogbookEvidence.kt is the copy in use. This one passes
// fleetId as a String where the multipart endpoint takes a RequestBody part.

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

// Avatar studio updates, daily report loading and submission, and logbook evidence uploads.
// service() and requireBody(response, defaultMessage) are declared with the rest of this class.
class GaltaFenRepository {
    suspend fun uploadLogbookEvidence(fleetId: String, files: List<BinaryUploadPart>): List<String> =
        withContext(Dispatchers.IO) {
            // Each file goes in its own request, one after another, so the URLs follow the order
            // of files. An empty list sends nothing and returns an empty list. If one upload
            // fails, the files before it have already been sent. Returned URLs are trimmed and
            // blank ones dropped.
            files.map { attachment ->
                val body = attachment.bytes.toRequestBody(attachment.mimeType.toMediaTypeOrNull())
                val part = MultipartBody.Part.createFormData("files", attachment.fileName, body)
                requireBody(service().uploadLogbookEvidence(fleetId, listOf(part)), "エビデンスを登録できませんでした。").urls
            }.flatten().map { it.trim() }.filter { it.isNotBlank() }
        }
}
