/*
 * Fetches a posts snapshot for a fleet, module and ship; the optional user and month filters are
 * trimmed first, so " ab " is sent as "ab".
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.chroniclePostsDeferred(
    fleetId: String,
    module: String,
    shipId: String,
    fromUser: String?,
    month: String?,
): ChroniclePostsSnapshotResponse {
    val api = service()
    // Blank filters are sent as null.
    val response =
        api.chronicleTextPosts(
            fleetId = fleetId,
            module = module,
            shipId = shipId,
            fromUser = fromUser?.trim()?.takeIf { it.isNotBlank() },
            month = month?.trim()?.takeIf { it.isNotBlank() },
        )
    // Unwraps the body with a fixed message.
    return response.requireBody("記録アーカイブを取得できませんでした。")
}
