/*
 * Sends an add-members patch for a talk room and returns the unwrapped response body.
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.addTalkRoomMembers(
    userIds: List<Int>,
    fleetId: String,
    roomId: String,
    shipId: String,
): OkResponse {
    val ids = userIds.distinct().filter { it > 0 }
    // Input like [0, -1] filters to empty, so ok returns without any request.
    if (ids.isEmpty()) return OkResponse(ok = true)
    val response = service().patchTalkRoom(
        fleetId = fleetId,
        roomId = roomId,
        request = TalkRoomPatchRequest(
            shipId = shipId,
            action = "add-members",
            addUserIds = ids,
        ),
    )
    return requireBody(response, "メンバー追加に失敗しました。")
}
