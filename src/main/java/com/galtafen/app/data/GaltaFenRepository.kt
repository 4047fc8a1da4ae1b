package com.galtafen.app.data

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun uploadTalkAttachments(
  files: List<BinaryUploadPart>,
  repository: GaltaFenRepository,
  fleetId: String,
  shipId: String,
  kind: String,
): List<TalkUploadedAttachment> {
  // An empty list fails here, before any request is built or sent.
  require(files.isNotEmpty()) { "アップロードする添付がありません。" }
  val multipartFiles = files.mapIndexed { index, file ->
    val mimeType = file.mimeType?.ifBlank { null } ?: "application/octet-stream"
    // Unnamed files are numbered from 1, so the third one becomes "talk-attachment-3". Every part
    // shares the form field "files".
    val safeFileName = file.fileName?.ifBlank { null } ?: "talk-attachment-${index + 1}"
    MultipartBody.Part.createFormData(
      "files",
      safeFileName,
      file.bytes.toRequestBody(mimeType.toMediaTypeOrNull()),
    )
  }
  return repository
    .requireBody(
      repository.service().uploadTalkAttachments(
        fleetId = fleetId,
        shipId = shipId.toRequestBody("text/plain".toMediaTypeOrNull()),
        kind = kind.toRequestBody("text/plain".toMediaTypeOrNull()),
        files = multipartFiles,
      ),
      "談話室添付のアップロードに失敗しました。",
    )
    .uploaded
}

internal suspend fun uploadTradingListingImage(
  file: BinaryUploadPart,
  repository: GaltaFenRepository,
  fleetId: String,
): String {
  val mimeType = file.mimeType?.ifBlank { null } ?: "application/octet-stream"
  return repository
    .requireBody(
      repository.service().uploadTradingListingImage(
        fleetId = fleetId,
        file = MultipartBody.Part.createFormData(
          "file",
          file.fileName?.ifBlank { null } ?: "listing-image.jpg",
          file.bytes.toRequestBody(mimeType.toMediaTypeOrNull()),
        ),
      ),
      "出品画像のアップロードに失敗しました。",
    )
    .url
}

// Falls back to the file extension when the given type is missing or generic binary.
private fun normalizeAudioMimeType(
  mimeType: String?,
  fileName: String,
): String {
  // Generic octet-stream types count as unknown, so the file extension decides instead.
  val normalized = mimeType
    ?.trim()
    ?.lowercase()
    ?.takeIf { it.isNotBlank() && it != "application/octet-stream" && it != "binary/octet-stream" }
  if (normalized != null) {
    return normalized
  }

  // The extension match ignores case, so "clip.M4A" gives "audio/mp4". A name with no dot gives
  // "", which falls through to "audio/mpeg".
  return when (fileName.substringAfterLast('.', "").lowercase()) {
    "m4a" -> "audio/mp4"
    "aac" -> "audio/mp4"
    "wav" -> "audio/wav"
    else -> "audio/mpeg"
  }
}
