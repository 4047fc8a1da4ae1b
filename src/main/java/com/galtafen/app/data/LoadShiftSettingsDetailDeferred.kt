/*
 * Fetches a shift system's detail for one ship from the repository.
 */
package com.galtafen.app.data

suspend fun loadShiftSettingsDetailDeferred(
    repository: GaltaFenRepository,
    systemId: String,
    shipId: String
): ShiftSystemDetail =
    repository.loadShiftDetail(systemId, shipId)
