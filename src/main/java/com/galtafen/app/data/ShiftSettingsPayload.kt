/*
 * Bundles shift system summaries, one system's detail, rules, tags, fleet members and templates
 * into one value.
 */
package com.galtafen.app.data

/**
 * Every field has a default, so a no-argument instance is empty.
 */
data class ShiftSettingsPayload(
    val systems: List<ShiftSystemSummary> = emptyList(),
    val detail: ShiftSystemDetail = ShiftSystemDetail(),
    val rules: List<ShiftRuleResponse> = emptyList(),
    val tags: List<ShiftTag> = emptyList(),
    val fleetMembers: List<FleetMember> = emptyList(),
    val templates: List<ShiftTemplateSummary> = emptyList(),
)
