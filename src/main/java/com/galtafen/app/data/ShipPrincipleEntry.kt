/*
 * Holds one principle's text, recurrence and target settings, audit names and times, and the
 * viewer's status and recent submissions.
 */
package com.galtafen.app.data

/**
 * Defaults give recurrence 1 "months" and mode "ship_all" with no target ids; only updatedByName
 * may be null.
 */
data class ShipPrincipleEntry(
    val id: String = "",
    val text: String = "",
    val recurrenceValue: Int = 1,
    val recurrenceUnit: String = "months",
    val recurrenceLabel: String = "",
    val targetMode: String = "ship_all",
    val targetUserIds: List<Int> = emptyList(),
    val targetLabel: String = "",
    val createdAt: String = "",
    val updatedAt: String = "",
    val createdByName: String = "",
    val updatedByName: String? = null,
    val viewerStatus: ShipPrincipleStatus = ShipPrincipleStatus(),
    val recentSubmissions: List<ShipPrincipleRecentSubmission> = emptyList(),
)
