/*
 * Holds one chronicle assignment's settings, recurrence, target, progress counts and
 * viewer-specific state as one immutable value.
 */
package com.galtafen.app.data

/**
 * Every parameter has a default, so a parameterless constructor exists too; absent values become
 * mode "ship_cycle", viewerStatus "pending", minBodyLength 200, zero counts and null dates.
 */
data class ChronicleAssignment(
    val id: String = "",
    val title: String = "",
    val mode: String = "ship_cycle",
    val dueAt: String? = null,
    val createdAt: String? = null,
    val recurrenceMode: String? = null,
    val recurrenceInterval: Int? = null,
    val recurrenceLabel: String? = null,
    val targetMode: String? = null,
    val targetLabel: String? = null,
    val requiredCount: Int = 0,
    val completedCount: Int = 0,
    val overdueCount: Int = 0,
    val completionTargetCount: Int? = null,
    val completionTargetMet: Boolean = false,
    val reporterCount: Int = 0,
    val reporterDisplayNames: List<String> = emptyList(),
    val viewerReportCount: Int = 0,
    val viewerStatus: String = "pending",
    val isViewerTarget: Boolean = false,
    val canManage: Boolean = false,
    val minBodyLength: Int = 200,
    val requireCompletedAt: Boolean = false,
)
