/*
 * Fetches a shift system's tags from the repository and returns them unchanged.
 */
package com.galtafen.app.data

suspend fun loadShiftSettingsTagsDeferred(
    repository: GaltaFenRepository,
    systemId: String
): List<ShiftTag> =
    repository.loadShiftTags(systemId)
