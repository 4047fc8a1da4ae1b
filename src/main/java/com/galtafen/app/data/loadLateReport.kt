/*
 * Fetches the late report for a fleet and one required ship.
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.loadLateReport(
  fleetId: String,
  shipId: String?,
): LateReportSnapshotResponse {
  // The trimmed id is sent; a null or blank id throws before any request.
  val activeShipId = shipId?.trim()?.takeIf { it.isNotBlank() }
    ?: throw IllegalArgumentException("船を選んでください。")
  return requireBody(service().lateReport(fleetId, activeShipId), "滞船の報告を取得できませんでした。")
}
