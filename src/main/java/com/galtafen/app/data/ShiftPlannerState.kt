/*
 * Immutable value holding a month, watch type, applied suggestion ids and rule dates, issue keys
 * and candidates to skip.
 */
package com.galtafen.app.data

/**
 * Every property has a default, so `ShiftPlannerState()` needs no arguments.
 */
data class ShiftPlannerState(
    val month: String = "",
    val watchType: String = "plannedTimeRange",
    val appliedSuggestionIds: List<String> = emptyList(),
    val ignoredRuleDates: List<String> = emptyList(),
    val relaxedIssueKeys: List<String> = emptyList(),
    val avoidedCandidatesByDate: Map<String, List<String>> = emptyMap(),
    val issueContexts: List<ShiftPlannerIssueContext> = emptyList(),
)
