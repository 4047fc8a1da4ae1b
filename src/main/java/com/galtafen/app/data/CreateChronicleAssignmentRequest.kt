/*
 * Bundles the values for creating an assignment on one ship and module; callers must supply
 * shipId, module, title and targetMode, the rest default.
 */
package com.galtafen.app.data

data class CreateChronicleAssignmentRequest(
    val shipId: String,
    val module: String,
    val title: String,
    val dueAt: String? = null,
    val recurrenceMode: String? = null,
    val recurrenceInterval: Int? = null,
    val targetMode: String,
    val targetUserIds: List<Int> = emptyList(),
    val targetShiftTags: List<String> = emptyList(),
    val minBodyLength: Int = 200,
    val completionTargetCount: Int? = null,
    val requireCompletedAt: Boolean = false
)
