/*
 * Bundles a fleet detail with a selected ship id and talk overview, both nullable.
 */
package com.galtafen.app.data

data class FleetScreenPayload(
    val detail: FleetDetailResponse,
    val selectedShipId: String?,
    val talkOverview: TalkOverviewResponse?,
)
