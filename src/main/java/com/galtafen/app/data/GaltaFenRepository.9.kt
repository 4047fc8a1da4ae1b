package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspending calls that change talk rooms (icon, members, leaving, deleting, restoring) and the talk note calls.
// service() and requireBody() are declared with the class's other members.
class GaltaFenRepository {

    /**
     * The network call runs on the IO dispatcher, so callers may suspend from the main thread.
     */
    suspend fun updateTalkRoomIcon(fleetId: String, shipId: String, roomId: String, iconUrl: String?): OkResponse = withContext(Dispatchers.IO) {
        // A blank or whitespace-only url is sent as null rather than as an empty string, so "  "
        // goes out as null.
        val normalized = iconUrl?.trim()?.takeIf { it.isNotBlank() }
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "update-icon", iconUrl = normalized)
        )
        requireBody(response, "談話室アイコンを更新できませんでした。")
    }

    /**
     * The list is passed through as given, so empty or repeated ids are not filtered here.
     */
    suspend fun addTalkRoomMembers(fleetId: String, shipId: String, roomId: String, userIds: List<Int>): OkResponse = withContext(Dispatchers.IO) {
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "add-members", userIds = userIds)
        )
        requireBody(response, "メンバーを追加できませんでした。")
    }

    suspend fun removeTalkRoomMember(fleetId: String, shipId: String, roomId: String, targetUserId: Int): OkResponse = withContext(Dispatchers.IO) {
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "remove-member", targetUserId = targetUserId)
        )
        requireBody(response, "メンバーを外せませんでした。")
    }

    suspend fun leaveTalkRoom(fleetId: String, shipId: String, roomId: String): OkResponse = withContext(Dispatchers.IO) {
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "leave-room")
        )
        requireBody(response, "談話室から抜けられませんでした。")
    }

    suspend fun deleteTalkRoom(fleetId: String, shipId: String, roomId: String, reason: String?): OkResponse = withContext(Dispatchers.IO) {
        // The reason follows the same rule as the icon: trimmed, and null when nothing is left.
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "delete-room", reason = reason?.trim()?.takeIf { it.isNotBlank() })
        )
        requireBody(response, "談話室を削除できませんでした。")
    }

    suspend fun restoreTalkRoom(fleetId: String, shipId: String, roomId: String): OkResponse = withContext(Dispatchers.IO) {
        val response = service().patchTalkRoom(
            fleetId,
            roomId,
            TalkRoomPatchRequest(shipId = shipId, action = "restore-room")
        )
        requireBody(response, "談話室を復元できませんでした。")
    }

    suspend fun loadTalkNotes(fleetId: String, shipId: String, roomId: String): TalkNotesResponse = withContext(Dispatchers.IO) {
        // Unlike the patch calls, shipId travels here as the last positional argument after
        // roomId, so keep this order.
        val response = service().talkNotes(fleetId, roomId, shipId)
        requireBody(response, "談話室ノートを取得できませんでした。")
    }

    suspend fun editTalkNote(fleetId: String, shipId: String, roomId: String, noteId: String, title: String): TalkNotesResponse = withContext(Dispatchers.IO) {
        val response = service().patchTalkNote(
            fleetId,
            roomId,
            noteId,
            TalkNoteActionRequest(shipId = shipId, action = "edit", title = title.trim())
        )
        requireBody(response, "ノートを更新できませんでした。")
    }

}
