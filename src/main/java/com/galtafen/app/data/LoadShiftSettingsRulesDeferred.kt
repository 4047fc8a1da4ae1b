/*
 * Fetches the shift rules of one system from the repository.
 */
package com.galtafen.app.data

suspend fun loadShiftSettingsRulesDeferred(
    repository: GaltaFenRepository,
    systemId: String
): List<ShiftRuleResponse> =
    repository.loadShiftRules(systemId)
