/*
 * Holds the inputs of one shift-planning request as an immutable data class value.
 */
package com.galtafen.app.data

/**
 * Only month is required; the rest default to null, empty lists, false or plannedTimeRange.
 */
data class ShiftPlannerRequest (
    val month: String,
    val watchType: String = "plannedTimeRange",
    val responseText: String? = null,
    val suggestionId: String? = null,
    val suggestionIds: List<String> = emptyList(),
    val plannerState: ShiftPlannerState? = null,
    val ignoreRuleDates: List<String> = emptyList(),
    val asyncPlanner: Boolean = false,
    val plannerJobId: String? = null
)
