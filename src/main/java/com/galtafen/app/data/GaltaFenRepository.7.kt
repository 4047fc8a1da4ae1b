package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// Talk-related calls: loading rooms, uploading attachments, sending, loading, searching,
// reacting to and noting messages. Each call runs on the IO dispatcher.
class GaltaFenRepository {
    suspend fun loadTalkRoom(fleetId: String, shipId: String, roomId: String): TalkRoomPayload =
        withContext(Dispatchers.IO) {
            // coroutineScope returns only after every child started inside has finished, and a
            // failing child cancels the others.
            coroutineScope {
                loadTalkRoomPayload(fleetId, roomId, shipId)
            }
        }

    suspend fun uploadTalkAttachments(
        fleetId: String,
        shipId: String,
        files: List<BinaryUploadPart>,
        kind: String = "message",
    ): List<TalkUploadedAttachment> =
        withContext(Dispatchers.IO) {
            uploadTalkAttachmentParts(files, fleetId, shipId, kind)
        }

    suspend fun sendMessage(
        fleetId: String,
        shipId: String,
        roomId: String,
        body: String,
        attachments: List<TalkUploadedAttachment> = emptyList(),
        replyToMessageId: String? = null,
        mentionUserIds: List<Int> = emptyList(),
        mentionAll: Boolean = false,
        mentionGroups: List<TalkMentionGroupRequest> = emptyList(),
    ): TalkMessageActionResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().sendTalkMessage(
                fleetId,
                roomId,
                TalkMessageRequest(
                    shipId = shipId,
                    body = body,
                    attachments = attachments,
                    replyToMessageId = replyToMessageId?.trim()?.takeIf { it.isNotBlank() },
                    mentionUserIds = mentionUserIds.distinct().filter { it > 0 },
                    mentionAll = mentionAll,
                    mentionGroupIds = mentionGroups,
                ),
            ),
            "メッセージ送信に失敗しました。",
        )
    }

    suspend fun loadOlderTalkMessages(
        fleetId: String,
        shipId: String,
        roomId: String,
        before: String,
        limit: Int = 80,
    ): List<TalkMessage> = withContext(Dispatchers.IO) {
        requireBody(service().talkMessages(fleetId, roomId, shipId, before, limit), "過去メッセージを取得できませんでした。").messages
    }

    suspend fun searchTalkMessages(
        fleetId: String,
        shipId: String,
        roomId: String,
        query: String,
    ): List<TalkSearchResult> = withContext(Dispatchers.IO) {
        // A query of only whitespace is still sent, as an empty string.
        val trimmedQuery = query.trim()
        requireBody(
            service().searchTalkMessages(fleetId, roomId, shipId, trimmedQuery),
            "談話室検索に失敗しました。",
        ).results
    }

    suspend fun reactToTalkMessage(
        fleetId: String,
        shipId: String,
        roomId: String,
        messageId: String,
        emoji: String,
    ): List<TalkMessage> = withContext(Dispatchers.IO) {
        // Reactions and notes use the same patch call, and the action string picks which one runs.
        // The note title is not set here.
        requireBody(
            service().patchTalkMessage(
                fleetId,
                roomId,
                messageId,
                TalkMessageActionRequest(
                    shipId = shipId,
                    action = "reaction",
                    emoji = emoji,
                ),
            ),
            "リアクションの更新に失敗しました。",
        ).messages
    }

    suspend fun createTalkNoteFromMessage(
        fleetId: String,
        shipId: String,
        roomId: String,
        messageId: String,
        title: String,
    ): List<TalkMessage> = withContext(Dispatchers.IO) {
        // The title is trimmed but not checked, so a blank title is still sent as an empty string.
        requireBody(
            service().patchTalkMessage(
                fleetId,
                roomId,
                messageId,
                TalkMessageActionRequest(
                    shipId = shipId,
                    action = "note",
                    title = title.trim(),
                ),
            ),
            "ノート化に失敗しました。",
        ).messages
    }

}
