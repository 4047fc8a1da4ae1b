/*
 * Fetches shift system summaries for a fleet and ship from the repository.
 */
package com.galtafen.app.data

suspend fun loadShiftSettingsSystemsDeferred(
    repository: GaltaFenRepository,
    fleetId: String,
    shipId: String
): List<ShiftSystemSummary> =
    repository.loadShiftSystems(fleetId, shipId)
