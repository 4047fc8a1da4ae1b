/*
 * Loads a talk room's detail and messages for one ship concurrently and returns them together as a
 * TalkRoomPayload. Both fetches start as async children of the caller's scope before the open
 * request is sent, so that call runs while they are in flight.
 */
package com.galtafen.app.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadTalkRoomPayload(
    repository: GaltaFenRepository,
    fleetId: String,
    roomId: String,
    shipId: String
): TalkRoomPayload {
    val detailDeferred = async {
        repository.requireBody(
            repository.service().talkRoomDetail(fleetId, roomId, shipId),
            "\u8ac7\u8a71\u5ba4\u306e\u60c5\u5831\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002"
        )
    }
    val messagesDeferred = async {
        repository.requireBody(
            repository.service().talkMessages(fleetId, roomId, shipId),
            "\u30e1\u30c3\u30bb\u30fc\u30b8\u3060\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002".replace("\u3060", "\u3092")
        )
    }
    // Marks the room as opened; a failure here does not stop loading.
    runCatching {
        // runCatching discards both the result and any exception, so the open request's outcome
        // never reaches the returned payload.
        repository.service().openTalkRoom(fleetId, roomId, TalkRoomOpenRequest(shipId))
    }
    // Only the detail and messages fields are taken from the two responses; detail is awaited
    // first, though both were already running.
    return TalkRoomPayload(
        detail = detailDeferred.await().detail,
        messages = messagesDeferred.await().messages
    )
}
