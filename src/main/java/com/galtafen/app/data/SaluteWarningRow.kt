/*
 * Immutable per-user row of missing and completed targets with their counts; status defaults to
 * "not_started" and counts to zero.
 */
package com.galtafen.app.data

data class SaluteWarningRow(
    val username: String = "",
    val displayName: String = "",
    val status: String = "not_started",
    val missingTargets: List<String> = emptyList(),
    val completedTargets: List<String> = emptyList(),
    val requiredCount: Int = 0,
    val completedCount: Int = 0
)
