/*
 * Uploads one reference image for a numbered slot as multipart on the IO dispatcher and returns
 * the studio field of what requireBody gives.
 */
package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun GaltaFenRepository.uploadAvatarReference(
    mimeType: String?,
    bytes: ByteArray,
    fileName: String,
    slotIndex: Int,
): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
    // A null or blank MIME type falls back to application/octet-stream; an unparsable one yields a
    // null media type.
    val mediaType = (mimeType?.takeIf { it.isNotBlank() } ?: "application/octet-stream").toMediaTypeOrNull()
    val filePart = MultipartBody.Part.createFormData(
        "file",
        fileName,
        bytes.toRequestBody(mediaType),
    )
    val response = service().uploadAvatarReference(
        slotIndex.toString().toRequestBody("text/plain".toMediaTypeOrNull()),
        filePart,
    )
    requireBody(response, "参照画像の保存に失敗しました。").studio
}
