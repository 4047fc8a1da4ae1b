/*
 * Fetches the fleet summaries whose members the settings payload looks up.
 */
package com.galtafen.app.data

suspend fun loadShiftSettingsFleetsDeferred(repository: GaltaFenRepository): List<FleetSummary> =
    repository.loadFleets()
