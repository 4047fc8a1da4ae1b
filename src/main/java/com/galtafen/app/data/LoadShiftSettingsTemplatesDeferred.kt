/*
 * Fetches shift template summaries for a fleet and ship from the repository, unchanged.
 */
package com.galtafen.app.data

suspend fun loadShiftSettingsTemplatesDeferred(
    repository: GaltaFenRepository,
    fleetId: String,
    shipId: String
): List<ShiftTemplateSummary> =
    repository.loadShiftTemplates(fleetId, shipId)
