/*
 * Holds three counts, each zero by default; nothing here checks that they agree.
 */
package com.galtafen.app.data

data class ChronicleSummary(
    val requiredCount: Int = 0,
    val completedCount: Int = 0,
    val overdueCount: Int = 0,
)
