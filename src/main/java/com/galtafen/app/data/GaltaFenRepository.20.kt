package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

// Avatar studio updates, daily report loading and submission, and logbook evidence uploads.
// service() and requireBody(response, defaultMessage) are declared with the rest of this class.
class GaltaFenRepository {

    /**
     * Each avatar call returns only the studio state from the response body; the rest of the body
     * is dropped.
     */
    suspend fun setAvatarGender(gender: String): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        requireBody(service().setAvatarGender(AvatarSetGenderRequest(gender = gender)), "性別指定を更新できませんでした。").studio
    }

    suspend fun selectAvatarArchive(archiveId: String): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        requireBody(service().selectAvatarArchive(AvatarSelectArchiveRequest(archiveId = archiveId)), "アバター画像を切り替えできませんでした。").studio
    }

    suspend fun useAvatarRefreshTicket(): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        requireBody(service().useAvatarRefreshTicket(AvatarUseRefreshTicketRequest()), "更新チケットの使用に失敗しました。").studio
    }

    suspend fun equipAvatarItem(slot: String, itemId: String): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        requireBody(service().equipAvatarItem(AvatarEquipItemRequest(slot = slot, itemId = itemId)), "衣装設定を更新できませんでした。").studio
    }

    suspend fun equipAvatarColor(slot: String, colorItemId: String): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        requireBody(service().equipAvatarColor(AvatarEquipColorRequest(slot = slot, colorItemId = colorItemId)), "カラー設定を更新できませんでした。").studio
    }

    suspend fun requestAvatarGeneration(): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        requireBody(service().requestAvatarGeneration(), "アバター生成の開始に失敗しました。").studio
    }

    suspend fun uploadAvatarReference(
        slotIndex: Int,
        fileName: String,
        mimeType: String,
        bytes: ByteArray,
    ): AvatarStudioStatePayload = withContext(Dispatchers.IO) {
        // The slot index travels as its own text/plain part beside the "file" part. A mimeType
        // that OkHttp cannot parse gives a null media type, so the bytes are sent without a
        // content type.
        val slotPart = slotIndex.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData(
            name = "file",
            filename = fileName,
            body = bytes.toRequestBody(mimeType.toMediaTypeOrNull()),
        )
        requireBody(service().uploadAvatarReference(slotPart, filePart), "参照画像を保存できませんでした。").studio
    }

    /**
     * shipId and date are passed on unchanged, null included.
     */
    suspend fun loadDailyReport(fleetId: String, shipId: String? = null, date: String? = null): DailyReportResponse =
        withContext(Dispatchers.IO) {
            requireBody(service().dailyReport(fleetId, shipId, date), "航海日誌を取得できませんでした。")
        }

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

    suspend fun submitDailyReport(
        fleetId: String,
        shipId: String,
        reportDate: String,
        items: List<DailyReportItemSubmit>,
    ): SubmitDailyReportResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().submitDailyReport(
                SubmitDailyReportRequest(
                    fleetId = fleetId,
                    shipId = shipId,
                    reportDate = reportDate,
                    items = items,
                )
            ),
            "航海日誌を送信できませんでした。",
        )
    }

}
