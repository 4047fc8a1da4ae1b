/*
 * Holds the result of one shift-planning request: created assignments, open issues, suggestions,
 * planner state and elapsed time.
 */
package com.galtafen.app.data

/**
 * Every field has a default, so an instance built with no arguments has blank strings, empty
 * lists, false flags, zero elapsedMs and null plannerState.
 */
data class ShiftPlannerResponse(
    val status: String = "",
    val created: List<ShiftAssignment> = emptyList(),
    val summary: String = "",
    val remainingIssues: List<String> = emptyList(),
    val issueInsights: List<String> = emptyList(),
    val ignoredRuleDates: List<String> = emptyList(),
    val bestEffortUsed: Boolean = false,
    val resolved: Boolean = false,
    val issues: List<String> = emptyList(),
    val suggestions: List<ShiftPlannerSuggestion> = emptyList(),
    val plannerState: ShiftPlannerState? = null,
    val jobId: String = "",
    val elapsedMs: Long = 0
)
