/*
 * Immutable record of three target-name lists, two flags and a count, each defaulting to empty,
 * false or zero.
 */
package com.galtafen.app.data

data class SaluteAudience(
    val requiredTargets: List<String> = emptyList(),
    val optionalTargets: List<String> = emptyList(),
    val eligibleTargets: List<String> = emptyList(),
    val viewerInShip: Boolean = false,
    val mandatoryEnabled: Boolean = false,
    val monthlyRequiredCount: Int = 0,
)
