/*
 * Holds one shift consultation plan: title, summary, effects, actions, gained days, current and
 * next issue counts, and the added and resolved issues.
 */
package com.galtafen.app.data

/**
 * Every field defaults to empty or zero, so a plan can be built with any subset of values.
 */
data class ShiftConsultPlan(
    val id: String = "",
    val title: String = "",
    val summary: String = "",
    val effects: List<String> = emptyList(),
    val actions: List<ShiftConsultAction> = emptyList(),
    val gainedDays: Int = 0,
    val currentIssueCount: Int = 0,
    val nextIssueCount: Int = 0,
    val addedIssues: List<ShiftConsultIssue> = emptyList(),
    val resolvedIssues: List<ShiftConsultIssue> = emptyList()
)
