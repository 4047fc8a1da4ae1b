/*
 * Loads six pieces of shift settings data concurrently on the caller's scope and bundles them into
 * one payload. Every request starts before any await, so the total wait tracks the slowest
 * request. Only the fleet member list is derived from the results.
 */
package com.galtafen.app.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadShiftSettingsPayload(
    repository: GaltaFenRepository,
    fleetId: String,
    shipId: String,
    systemId: String
): ShiftSettingsPayload {
    // Each async starts at once as a child of the receiver scope, and awaiting a failed one
    // rethrows its exception.
    val systemsDeferred = async { loadShiftSettingsSystemsDeferred(repository, fleetId, shipId) }
    val detailDeferred = async { loadShiftSettingsDetailDeferred(repository, systemId, shipId) }
    val rulesDeferred = async { loadShiftSettingsRulesDeferred(repository, systemId) }
    val tagsDeferred = async { loadShiftSettingsTagsDeferred(repository, systemId) }
    val fleetsDeferred = async { loadShiftSettingsFleetsDeferred(repository) }
    val templatesDeferred = async { loadShiftSettingsTemplatesDeferred(repository, fleetId, shipId) }
    val detail = detailDeferred.await()
    val fleets = fleetsDeferred.await()
    // The system's own fleet wins over the requested one
    val effectiveFleetId = detail.fleetId ?: fleetId
    val systems = systemsDeferred.await()
    val rules = rulesDeferred.await()
    val tags = tagsDeferred.await()
    val fleet = fleets.find { it.id == effectiveFleetId }
    // Example: a detail fleetId of "A" with a requested "B" gives fleet A's members, and a null
    // detail fleetId falls back to B. If no fleet matches, the list is empty.
    val memberFleet = fleet?.members ?: emptyList()
    val templates = templatesDeferred.await()
    return ShiftSettingsPayload(
        systems = systems,
        detail = detail,
        rules = rules,
        tags = tags,
        fleetMembers = memberFleet,
        templates = templates
    )
}
