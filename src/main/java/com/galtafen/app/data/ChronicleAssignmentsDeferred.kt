/*
 * Fetches the assignments snapshot for a fleet, module and ship and unwraps the response body.
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.chronicleAssignmentsDeferred(
    fleetId: String,
    module: String,
    shipId: String,
): ChronicleAssignmentsSnapshotResponse {
    val api = service()
    val response = api.chronicleAssignments(fleetId, module, shipId)
    return response.requireBody("課題一覧を取得できませんでした。")
}
