package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspend functions that manage fleet ship transfers, ship principles and ship oaths,
// each run on the IO dispatcher.
class GaltaFenRepository {

    suspend fun transferFleetShipCommand(
        fleetId: String,
        shipId: String,
        targetUserId: Int?,
        crewCode: String?
    ): TransferShipCommandResponse = withContext(Dispatchers.IO) {
        // The crew code is trimmed and upper-cased, so " ab12 " is sent as "AB12". A code that is
        // empty or only whitespace becomes null, the same as passing no code.
        requireBody(
            service().transferFleetShipCommand(
                fleetId,
                shipId,
                TransferShipCommandRequest(
                    targetUserId = targetUserId,
                    // Normalized crew code; a blank code is sent as null.
                    crewCode = crewCode?.trim()?.uppercase()?.takeIf { it.isNotBlank() }
                )
            ),
            "船長の引き継ぎに失敗しました。"
        )
    }

    suspend fun loadShipPrinciples(
        fleetId: String,
        shipId: String
    ): ShipPrinciplesPayload = withContext(Dispatchers.IO) {
        requireBody(service().shipPrinciples(fleetId, shipId), "船の掟を取得できませんでした。")
    }

    suspend fun loadShipOathReview(
        fleetId: String,
        shipId: String
    ): ShipOathReviewPayload = withContext(Dispatchers.IO) {
        requireBody(service().shipOathReview(fleetId, shipId), "宣誓レビューを取得できませんでした。")
    }

    /**
     * Create and update share one endpoint and differ only by the action string and principleId,
     * so a new field must be added to both. The text is trimmed but not checked for blank here.
     * distinct() keeps the first occurrence of each ID in order, so [3, 1, 3] is sent as [3, 1].
     */
    suspend fun createShipPrinciple(
        fleetId: String,
        shipId: String,
        text: String,
        recurrenceValue: Int,
        recurrenceUnit: String,
        targetMode: String,
        targetUserIds: List<Int>
    ): ShipPrincipleActionResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().postShipPrincipleAction(
                fleetId,
                shipId,
                ShipPrincipleActionRequest(
                    action = "create",
                    text = text.trim(),
                    recurrenceValue = recurrenceValue,
                    recurrenceUnit = recurrenceUnit,
                    targetMode = targetMode,
                    targetUserIds = targetUserIds.distinct()
                )
            ),
            "船の掟を追加できませんでした。"
        )
    }

    suspend fun updateShipPrinciple(
        fleetId: String,
        shipId: String,
        principleId: String,
        text: String,
        recurrenceValue: Int,
        recurrenceUnit: String,
        targetMode: String,
        targetUserIds: List<Int>
    ): ShipPrincipleActionResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().postShipPrincipleAction(
                fleetId,
                shipId,
                ShipPrincipleActionRequest(
                    action = "update",
                    principleId = principleId,
                    text = text.trim(),
                    recurrenceValue = recurrenceValue,
                    recurrenceUnit = recurrenceUnit,
                    targetMode = targetMode,
                    targetUserIds = targetUserIds.distinct()
                )
            ),
            "船の掟を更新できませんでした。"
        )
    }

    /**
     * Delete sets only the action and principleId, leaving the text, recurrence and target fields
     * out of the request.
     */
    suspend fun deleteShipPrinciple(
        fleetId: String,
        shipId: String,
        principleId: String
    ): ShipPrincipleActionResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().postShipPrincipleAction(
                fleetId,
                shipId,
                ShipPrincipleActionRequest(
                    action = "delete",
                    principleId = principleId
                )
            ),
            "船の掟を削除できませんでした。"
        )
    }

    /**
     * The oath text is trimmed but not checked for emptiness here, so "  " is sent as "".
     */
    suspend fun submitShipOath(
        fleetId: String,
        shipId: String,
        principleId: String,
        submissionText: String
    ): ShipPrincipleActionResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().postShipPrincipleAction(
                fleetId,
                shipId,
                ShipPrincipleActionRequest(
                    action = "submit-oath",
                    principleId = principleId,
                    submissionText = submissionText.trim()
                )
            ),
            "宣誓を提出できませんでした。"
        )
    }

}
