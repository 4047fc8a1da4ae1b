package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspend operations for council votes and warning drafts: each one builds a request,
// sends it through the service and unwraps the response.
class GaltaFenRepository(
    private val sessionStore: SessionStore,
    private val clientFactory: ApiClientFactory
) {
    /**
     * service() is called inside the IO context, so whatever setup it does also runs off the
     * caller's thread.
     */
    suspend fun respondCouncilVote(fleetId: String, voteId: String, selectedOptionIds: List<String>): BasicActionResponse = withContext(Dispatchers.IO) {
        val service = service()
        // Trims each id, drops blank ones and removes duplicates keeping first-seen order, so ["
        // a", "a", " ", "b"] becomes ["a", "b"]. An all-blank list is still sent, as an empty
        // selection.
        val normalizedOptions = selectedOptionIds
            .map(String::trim)
            .filter(String::isNotBlank)
            .distinct()
        val response = service.respondCouncilVote(
            fleetId = fleetId,
            request = RespondCouncilVoteRequest(
                voteId = voteId,
                selectedOptionIds = normalizedOptions
            )
        )
        requireBody(response, defaultMessage = "投票を送信できませんでした。")
    }

    suspend fun closeCouncilVote(fleetId: String, voteId: String): BasicActionResponse = withContext(Dispatchers.IO) {
        val service = service()
        val response = service.closeCouncilVote(
            fleetId = fleetId,
            request = CloseCouncilVoteRequest(voteId = voteId)
        )
        requireBody(response, defaultMessage = "投票を締め切れませんでした。")
    }

    suspend fun loadWarnings(fleetId: String): WarningSnapshotResponse = withContext(Dispatchers.IO) {
        val service = service()
        requireBody(service.warning(fleetId), defaultMessage = "警告板を取得できませんでした。")
    }

    suspend fun createWarningDraft(
        fleetId: String,
        shipId: String,
        rawContent: String,
        entryType: String = "incident",
        parentWarningId: String? = null,
        incidentDate: String? = null
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        val service = service()
        // A blank or whitespace-only parent id or incident date is sent as null rather than as an
        // empty string. rawContent is trimmed but can still go out empty.
        val response = service.createWarningDraft(
            fleetId = fleetId,
            request = CreateWarningDraftRequest(
                shipId = shipId,
                rawContent = rawContent.trim(),
                entryType = entryType,
                parentWarningId = parentWarningId?.trim()?.takeIf(String::isNotBlank),
                incidentDate = incidentDate?.trim()?.takeIf(String::isNotBlank)
            )
        )
        requireBody(response, defaultMessage = "申告の下書きを作成できませんでした。")
    }

    suspend fun aiPolishWarning(fleetId: String, warningId: String): WarningAiPolishResponse = withContext(Dispatchers.IO) {
        val service = service()
        val response = service.aiPolishWarning(
            fleetId = fleetId,
            request = WarningAiPolishRequest(warningId = warningId)
        )
        requireBody(response, defaultMessage = "ShiShi に整文を依頼できませんでした。")
    }

    suspend fun saveWarningDraft(
        fleetId: String,
        warningId: String,
        reviewContent: String,
        actorUserIds: List<Int>,
        visibilityUserIds: List<Int>,
        reporterVisible: Boolean
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        val service = service()
        // Repeated user ids are collapsed before sending, keeping first-seen order, so [3, 5, 3]
        // becomes [3, 5]. reviewContent is trimmed.
        val response = service.saveWarningDraft(
            fleetId = fleetId,
            request = SaveWarningDraftRequest(
                warningId = warningId,
                reviewContent = reviewContent.trim(),
                actorUserIds = actorUserIds.distinct(),
                visibilityUserIds = visibilityUserIds.distinct(),
                reporterVisible = reporterVisible
            )
        )
        requireBody(response, defaultMessage = "下書きを保存できませんでした。")
    }

    suspend fun publishWarningDraft(
        fleetId: String,
        warningId: String,
        reviewContent: String,
        actorUserIds: List<Int>,
        visibilityUserIds: List<Int>,
        reporterVisible: Boolean
    ): BasicActionResponse = withContext(Dispatchers.IO) {
        val service = service()
        // Same normalisation as saveWarningDraft, so saving and publishing identical inputs send
        // identical text and id lists.
        val response = service.publishWarningDraft(
            fleetId = fleetId,
            request = PublishWarningDraftRequest(
                warningId = warningId,
                reviewContent = reviewContent.trim(),
                actorUserIds = actorUserIds.distinct(),
                visibilityUserIds = visibilityUserIds.distinct(),
                reporterVisible = reporterVisible
            )
        )
        requireBody(response, defaultMessage = "警告を公開できませんでした。")
    }

}
