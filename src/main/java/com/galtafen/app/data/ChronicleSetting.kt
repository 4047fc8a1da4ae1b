/*
 * Immutable deadline, recurrence and salute-target settings for one module.
 */
package com.galtafen.app.data

/**
 * By default deadlines are off, recurrence is "none" and salute mode is "all".
 */
data class ChronicleSetting(
    val module: String = "",
    val deadlineEnabled: Boolean = false,
    val dueAt: String? = null,
    val recurrenceMode: String = "none",
    val recurrenceStartAt: String? = null,
    val recurrenceInterval: Int? = null,
    val saluteTargetMode: String = "all",
    val saluteTargets: List<String> = emptyList()
)
