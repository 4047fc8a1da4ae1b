package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GaltaFenRepository(
    authIdlPath: String? = null,
    useApiGateway: Boolean = false,
) {
    /**
     * This returns the message list from the response body, not the whole response.
     */
    suspend fun revokeTalkMessage(fleetId: String, shipId: String, roomId: String, messageId: String): List<TalkMessage> = withContext(Dispatchers.IO) {
        val response = service().patchTalkMessage(
            fleetId,
            roomId,
            messageId,
            TalkMessageActionRequest(shipId = shipId, action = "revoke"),
        )
        requireBody(response, "送信取り消しに失敗しました。").messages
    }

    suspend fun forwardTalkMessage(
        fleetId: String,
        shipId: String,
        roomId: String,
        messageId: String,
        targetRoomId: String,
        comment: String?,
    ): TalkMessageActionResponse = withContext(Dispatchers.IO) {
        // A blank comment is sent as null, so forwarding with only whitespace goes out with no
        // comment at all.
        val normalizedComment = comment?.trim()?.takeIf { it.isNotBlank() }
        val response = service().patchTalkMessage(
            fleetId,
            roomId,
            messageId,
            TalkMessageActionRequest(
                shipId = shipId,
                action = "forward",
                targetRoomId = targetRoomId,
                comment = normalizedComment,
            ),
        )
        requireBody(response, "共有に失敗しました。")
    }

    /**
     * The prompt is trimmed but not checked for blankness here.
     */
    suspend fun askTalkShishi(fleetId: String, shipId: String, roomId: String, messageId: String, prompt: String, allowSearch: Boolean): TalkShishiResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().askTalkShishi(
                fleetId,
                roomId,
                TalkShishiRequest(
                    shipId = shipId,
                    messageId = messageId,
                    prompt = prompt.trim(),
                    allowSearch = allowSearch,
                ),
            ),
            "ShiShi 相談に失敗しました。",
        )
    }

    suspend fun updateTalkRoomPreferences(
        fleetId: String,
        shipId: String,
        roomId: String,
        notificationsEnabled: Boolean,
        mentionOnly: Boolean,
        isMuted: Boolean,
        muteDailyEnabled: Boolean,
        muteDailyStart: String?,
        muteDailyEnd: String?,
        isPinned: Boolean,
        pinOrder: Int,
        highlightMentionsOnly: Boolean,
        senderModes: Map<Int, String>,
    ): OkResponse = withContext(Dispatchers.IO) {
        // A blank or whitespace-only time is sent as null, not as an empty string. For example, "
        // " becomes null and " 22:00 " becomes "22:00".
        val normalizedStart = muteDailyStart?.trim()?.takeIf { it.isNotBlank() }
        val normalizedEnd = muteDailyEnd?.trim()?.takeIf { it.isNotBlank() }
        // Sorted by senderId so the list order is the same for equal maps, whatever order the map
        // iterates in. An empty map sends an empty list. Duplicate ids cannot occur because the
        // map keys are unique.
        val senderRequests = senderModes.map { (senderId, mode) ->
            TalkSenderModeRequest(senderId = senderId, mode = mode)
        }.sortedBy { it.senderId }
        requireBody(
            service()
                .patchTalkRoom(
                    fleetId,
                    roomId,
                    TalkRoomPatchRequest(
                        shipId = shipId,
                        action = "settings",
                        notificationsEnabled = notificationsEnabled,
                        mentionOnly = mentionOnly,
                        isMuted = isMuted,
                        muteDailyEnabled = muteDailyEnabled,
                        muteDailyStart = normalizedStart,
                        muteDailyEnd = normalizedEnd,
                        isPinned = isPinned,
                        pinOrder = pinOrder,
                        highlightMentionsOnly = highlightMentionsOnly,
                        senderModes = senderRequests,
                    ),
                ),
            "談話室設定の保存に失敗しました。",
        )
    }

    /**
     * This uses the same "settings" action as updateTalkRoomPreferences but passes only the pin
     * fields. Every other field keeps whatever default TalkRoomPatchRequest gives it.
     */
    suspend fun updateTalkRoomPin(fleetId: String, shipId: String, roomId: String, isPinned: Boolean, pinOrder: Int): OkResponse = withContext(Dispatchers.IO) {
        requireBody(
            service()
                .patchTalkRoom(
                    fleetId,
                    roomId,
                    TalkRoomPatchRequest(
                        shipId = shipId,
                        action = "settings",
                        isPinned = isPinned,
                        pinOrder = pinOrder,
                    ),
                ),
            "談話室のピン止め更新に失敗しました。",
        )
    }

    /**
     * The title is trimmed only. An empty result is still sent.
     */
    suspend fun renameTalkRoom(fleetId: String, shipId: String, roomId: String, title: String): OkResponse = withContext(Dispatchers.IO) {
        requireBody(
            service()
                .patchTalkRoom(
                    fleetId,
                    roomId,
                    TalkRoomPatchRequest(
                        shipId = shipId,
                        action = "rename",
                        title = title.trim(),
                    ),
                ),
            "談話室名を更新できませんでした。",
        )
    }

}
